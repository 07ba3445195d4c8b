/*
 * Abstract hook for gathering subtypes with Jackson's introspection types: one method starts from
 * a mapper config and base class, one from an annotated property, and one from a value class with
 * an introspector.
 */
package app.typeinfo;

import java.util.ArrayList;

import com.fasterxml.jackson.databind.AnnotationIntrospector;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.cfg.MapperConfig;
import com.fasterxml.jackson.databind.introspect.AnnotatedClass;
import com.fasterxml.jackson.databind.introspect.AnnotatedMember;

public abstract class SubtypeCollector {
	public abstract ArrayList collectSubtypes(MapperConfig adapter, AnnotatedClass baseType, JavaType containerType);
	public abstract ArrayList collectSubtypesForProperty(AnnotatedMember property, AnnotatedClass target, JavaType containerType);
	public abstract ArrayList collectSubtypesForValue(AnnotatedClass value, AnnotationIntrospector componentRegistry);
}
