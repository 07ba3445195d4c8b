package app.typeinfo;

import java.util.ArrayList;

import app.component.ComponentRegistry;
import app.component.TypeBinding;
import app.json.CardAdapter;
import app.json.JavaType;
import app.json.PropertyInfo;
import app.tree.ValueNode;

/**
 * Three ways to gather subtypes: from an adapter's base type, from one property, or from a value
 * node with a registry. Lists are untyped.
 */
public abstract class SubtypeCollector {
	public abstract ArrayList collectSubtypes(CardAdapter adapter, TypeBinding baseType, JavaType containerType);
	public abstract ArrayList collectSubtypesForProperty(PropertyInfo property, TypeBinding target, JavaType containerType);
	public abstract ArrayList collectSubtypesForValue(ValueNode value, ComponentRegistry componentRegistry);
}
