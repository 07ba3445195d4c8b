package app.autofill.board;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.widget.TextView;

import auth.PublicKeyCredential;
import app.util.CardTypeRules;
import checks.Preconditions2;
import collect.CollectionUtils;

import com.samsung.android.honeyboard.plugins.board.PluginBoardCallback;
import com.samsung.android.samsungpassautofill.R;
import com.samsung.android.samsungpassautofill.spass.SmsPermissionActivity;

import functions.Function1;
import lambdas.Lambda;
import dorronia.model.CardEntry;
import ops.ContextOpsKt;
import runtime.Unit;
import strings.StringUtils;

import types.TypeArgument;
import types.TypeConstructorModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import decl.NoSource;

import descriptors.WindowCompatDelegate;

/**
 * Single-argument lambda whose body is selected by {@code kind}.
 */
public final class ResultLambda extends Lambda implements Function1 {
    /**
     * kind selects the body in invoke: 0 commits a card number, 1 highlights the query, 2 handles
     * an SMS permission result, 3 collects accessors, 4 and 9 look up a class by name, 5 resolves
     * a package class, 6 picks qualifiers by index, 7 tests an annotation, 8 builds type-argument
     * defaults. Any other kind disposes. receiver and argument types follow the kind.
     */
    public final int kind;
    public final Object receiver;
    public final Object argument;

    public ResultLambda(int kind, Object receiver, Object argument) {
        super(1);
        this.kind = kind;
        this.receiver = receiver;
        this.argument = argument;
    }

    /**
     * Resolves a nested class descriptor by its simple name.
     */
    public final decl.ClassDecl findDescriptor(naming.SimpleName name) {
        // Only kind 4 takes the scope path. Every other kind, including 9, takes the enum-entry
        // lookup on a PublicKeyCredential.
        int kind = this.kind;
        decl.ClassDecl result = null;
        Object argument = this.argument;
        Object receiver = this.receiver;
        switch (kind) {
            case 4:
                Preconditions2.checkNotNullParameter(name, "name");
                lazyjava.LazyClassScope scope = (lazyjava.LazyClassScope) receiver;
                // Names are tried against nested classes, then generated classes, then enum
                // entries. A name in more than one set resolves by the first match.
                boolean contains = ((Set) scope.nestedClassNames.invoke()).contains(name);
                decl.ClassDecl origin = scope.owner;
                if (contains) {
                    androidx.fragment.app.g_2 owner = (androidx.fragment.app.g_2) argument;
                    reflect.ClassFinder resolver = ((javacontext.Components) owner.b).classFinder;
                    naming.ClassIdentifier origin2 = descriptorutil.DescriptorUtils.classIdOf(origin);
                    // The owner must have a class id, otherwise this throws.
                    Preconditions2.checkNotNull(origin2);
                    naming.ClassIdentifier member = origin2.nested(name);
                    javamodel.JavaClassElement javaClass = scope.javaClass;
                    reflectjava.ReflectJavaClass found = resolver.findClass(new javaload.FindClassRequest(member, javaClass, 2));
                    // An unfound class leaves the result null.
                    if (found != null) {
                        lazyjava.LazyClass lazyClass = new lazyjava.LazyClass(owner, origin, found, null);
                        ((javacache.SourceSupport) ((javacontext.Components) owner.b).resolverCache).getClass();
                        result = lazyClass;
                    }
                } else if (((Set) scope.generatedClassNames.invoke()).contains(name)) {
                    androidx.fragment.app.g_2 owner2 = (androidx.fragment.app.g_2) argument;
                    builders.SetBuilder generated = new builders.SetBuilder();
                    ((synthetic.SyntheticPartsProvider) ((javacontext.Components) owner2.b).partsProvider).generateNestedClass(owner2, origin, name, generated);
                    // The set is checked, then frozen read-only before counting. Zero generated
                    // classes gives null, one gives that class, and two or more throw and list
                    // them.
                    if (generated.backing != null) {
                        throw new IllegalStateException();
                    }
                    generated.checkMutable();
                    generated.readOnly = true;
                    int size = generated.size();
                    if (size != 0) {
                        if (size != 1) {
                            String str = ("Multiple classes with same name are generated: " + generated).toString();
                            throw new IllegalStateException(str);
                        }
                        result = (decl.ClassDecl) CollectionUtils.single(generated);
                    }
                } else {
                    reflectjava.ReflectJavaField field = (reflectjava.ReflectJavaField) ((Map) scope.enumEntryIndex.invoke()).get(name);
                    if (field != null) {
                        androidx.fragment.app.g_2 owner3 = (androidx.fragment.app.g_2) argument;
                        storage.StorageManager storageManager = owner3.i();
                        // The entry's value comes lazily from ScopeTask kind 2, held in a
                        // NullableLazy on the storage manager. That manager must be a
                        // LockedStorage.
                        lazyjava.ScopeTask entryTask = new lazyjava.ScopeTask(scope, 2);
                        storage.LockedStorage lockedStorage = (storage.LockedStorage) storageManager;
                        lockedStorage.getClass();
                        storage.NullableLazy lazyValue = new storage.NullableLazy(lockedStorage, entryTask);
                        result = descriptors.EnumEntryClass.create(owner3.i(), scope.owner, name, lazyValue, callbacks.CallbackSupport.resolveAnnotations(owner3, field),
                                ((javacache.SourceSupport) ((javacontext.Components) owner3.b).sourceFactory).sourceOf(field));
                    }
                }
                return result;
            default:
                Preconditions2.checkNotNullParameter(name, "name");
                PublicKeyCredential credential = (PublicKeyCredential) receiver;
                // A name absent from the entries map returns null.
                proto.ProtoEnumEntry entry = (proto.ProtoEnumEntry) ((Map) credential.entries).get(name);
                if (entry != null) {
                    db.DeserializedClass deserializedClass = (db.DeserializedClass) argument;
                    result = descriptors.EnumEntryClass.create(deserializedClass.classContext.components.storage, deserializedClass, name, (storage.NotNullLazy) credential.names, new db.DeserializedAnnotations(deserializedClass.classContext.components.storage, new jobs.EntryAnnotationsTask(14, deserializedClass, entry)), NoSource.INSTANCE);
                }
                return result;
        }
    }

    @Override
    public final Object invoke(Object input) {
        Unit unit = Unit.INSTANCE;
        int kind = this.kind;
        Object result = null;
        boolean matches = true;
        Object argument = this.argument;
        Object receiver = this.receiver;
        switch (kind) {
            case 0:
                CardEntry clicked = (CardEntry) input;
                BaseItemAdapter adapter = (PassItemAdapter) receiver;
                PluginBoardCallback pluginBoardCallback = adapter.boardCallback;
                HashMap map = CardTypeRules.PATTERNS;
                // The committed number comes from argument, not from the clicked input, which only
                // has to be a CardEntry. Afterwards -1 is passed to onExpandedPosition.
                pluginBoardCallback.commitText(app.support.text.SharedHelpers.formatCardNumber(false, ((CardEntry) argument).number));
                adapter.onExpandedPosition(-1);
                return unit;
            case 1:
                TextView textview = (TextView) input;
                Preconditions2.checkNotNullParameter(textview, "textview");
                String string = textview.getText().toString();
                SearchAdapter searchAdapter = (SearchAdapter) receiver;
                String str = searchAdapter.query;
                if (str != null) {
                    Context ctx = (Context) argument;
                    // A null or blank query leaves the text untouched.
                    if (StringUtils.trim(str).toString().length() > 0) {
                        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(string);
                        String[] words = (String[]) StringUtils.split(str, new String[]{" "}).toArray(new String[0]);
                        int color = ctx.getColor(R.color.hbd_category_selected_color_default);
                        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(color);
                        int length = string.length();
                        for (String word : words) {
                            int wordLength = word.length();
                            // Searching resumes one past each hit, so overlapping hits are all
                            // marked. For "aa" in "aaa", spans cover 0 to 2 and 1 to 3.
                            for (int start = StringUtils.indexOf(0, string, word, true); start >= 0 && start <= length; start = StringUtils.indexOf(start + 1, string, word, true)) {
                                int end = wordLength + start;
                                // A hit whose end would pass the text length gets no span.
                                if (end <= length) {
                                    // wrap gives each span its own object, since setting one span
                                    // object again would move it rather than add it. 33 is
                                    // Spanned.SPAN_EXCLUSIVE_EXCLUSIVE.
                                    spannableStringBuilder.setSpan(CharacterStyle.wrap(foregroundColorSpan), start, end, 33);
                                }
                            }
                        }
                        textview.setText(spannableStringBuilder);
                    }
                }
                return unit;
            case 2:
                int permissionResult = ((Number) input).intValue();
                // Only a result of 1 starts the retriever. Any other value is logged and the
                // request is closed.
                if (permissionResult == 1) {
                    pending.PendingTask task = ((smsimpl.SmsClientImpl) (sms.SmsClient) receiver).startRetriever();
                    SmsPermissionActivity smsPermissionActivity = (SmsPermissionActivity) argument;
                    activities.ActivityCallback callback = new activities.ActivityCallback(6, smsPermissionActivity);
                    task.addOnSuccessListener(new app.talrotix.FunctionAdapter(16, callback));
                    task.addOnFailureListener(new app.callback.CallbackDispatcher(5, smsPermissionActivity));
                } else {
                    Log.e("[SPAF]SmsPermissionActivity", "Permission still missing: " + permissionResult);
                    SmsPermissionActivity smsPermissionActivity2 = (SmsPermissionActivity) argument;
                    int pending = SmsPermissionActivity.pendingRequests;
                    smsPermissionActivity2.getClass();
                    SmsPermissionActivity.closeRequest();
                }
                return unit;
            case 3:
                naming.SimpleName accessorName = (naming.SimpleName) input;
                Preconditions2.checkNotNullParameter(accessorName, "accessorName");
                WindowCompatDelegate windowCompatDelegate = (WindowCompatDelegate) receiver;
                // When the delegate's own name matches, the answer is just that delegate.
                // Otherwise the inherited accessors are combined with the declared ones.
                if (Preconditions2.areEqual(windowCompatDelegate.getName(), accessorName)) {
                    result = helpers.ArrayListUtils.listOf(windowCompatDelegate);
                } else {
                    lazyjava.LazyClassScope classScope = (lazyjava.LazyClassScope) argument;
                    ArrayList declared = lazyjava.LazyClassScope.collectAccessors(classScope, accessorName);
                    List inherited = lazyjava.LazyClassScope.collectInherited(classScope, accessorName);
                    result = CollectionUtils.plus(inherited, declared);
                }
                return result;
            case 4:
                return findDescriptor((naming.SimpleName) input);
            case 5:
                lazyjava.ClassRequest request = (lazyjava.ClassRequest) input;
                Preconditions2.checkNotNullParameter(request, "request");
                lazyjava.PackageScope packageScope = (lazyjava.PackageScope) receiver;
                naming.QualifiedName packageName = packageScope.packageFragment.fqName;
                naming.SimpleName className = request.name;
                naming.ClassIdentifier classId = new naming.ClassIdentifier(packageName, className);
                androidx.fragment.app.g_2 scopeContext = packageScope.context;
                javamodel.JavaClassElement requestedClass = request.javaClass;
                binary.KotlinClassHit hit;
                // With a Java class element, its binary name is loaded through the class loader
                // and read as a Kotlin class. Without one, the class id is looked up directly at
                // the default metadata version.
                if (requestedClass != null) {
                    binary.KotlinClassFinder classFinder = ((javacontext.Components) ((androidx.fragment.app.g_2) argument).b).kotlinClassFinder;
                    Preconditions2.checkNotNullParameter(((javacontext.Components) scopeContext.b).deserialization.components().languageSettings, "<this>");
                    metadata.MetadataVersion version = metadata.MetadataVersion.DEFAULT;
                    reflect.ReflectClassFinder reflectFinder = (reflect.ReflectClassFinder) classFinder;
                    reflectFinder.getClass();
                    Preconditions2.checkNotNullParameter(version, "jvmMetadataVersion");
                    String binaryName = ((reflectjava.ReflectJavaClass) requestedClass).fqName().asString();
                    Class loadedClass = Preconditions2.tryLoadClass(reflectFinder.classLoader, binaryName);
                    if (loadedClass != null) {
                        reflect.ReflectKotlinClass kotlinClassFile = app.shape.KotlinClassReader.read(loadedClass);
                        if (kotlinClassFile != null) {
                            hit = new binary.KotlinClassHit(kotlinClassFile);
                        } else {
                            hit = null;
                        }
                    } else {
                        hit = null;
                    }
                } else {
                    binary.KotlinClassFinder classFinder = ((javacontext.Components) ((androidx.fragment.app.g_2) argument).b).kotlinClassFinder;
                    Preconditions2.checkNotNullParameter(((javacontext.Components) scopeContext.b).deserialization.components().languageSettings, "<this>");
                    metadata.MetadataVersion version = metadata.MetadataVersion.DEFAULT;
                    hit = ((reflect.ReflectClassFinder) classFinder).findKotlinClass(classId, version);
                }
                binary.BinaryClass kotlinClass;
                if (hit != null) {
                    kotlinClass = hit.kotlinClass;
                } else {
                    kotlinClass = null;
                }
                naming.ClassIdentifier kotlinClassId;
                if (kotlinClass != null) {
                    kotlinClassId = ((reflect.ReflectKotlinClass) kotlinClass).classId();
                } else {
                    kotlinClassId = null;
                }
                // A nested or local Kotlin class id yields null. Only a missing id or a top-level
                // one continues.
                if (kotlinClassId == null || !kotlinClassId.isNested() && !kotlinClassId.local) {
                    ContextOpsKt lookup = lazyjava.MissingResult.INSTANCE;
                    if (kotlinClass != null) {
                        reflect.ReflectKotlinClass reflectClass = (reflect.ReflectKotlinClass) kotlinClass;
                        // Only a CLASS header is deserialized. Other header kinds become
                        // SyntheticResult, which yields null. Missing class data or a null
                        // descriptor leaves the lookup as MissingResult.
                        if ((header.HeaderKind) reflectClass.header.kind == header.HeaderKind.CLASS) {
                            binary.DeserializationHolder deserialization = ((javacontext.Components) scopeContext.b).deserialization;
                            deserialization.getClass();
                            serialization.ClassData classData = deserialization.readClassData(kotlinClass);
                            decl.ClassDecl descriptor;
                            if (classData == null) {
                                descriptor = null;
                            } else {
                                serialization.DeserializationComponents components = deserialization.components();
                                naming.ClassIdentifier reflectClassId = reflectClass.classId();
                                descriptor = components.classDeserializer.deserializeClass(reflectClassId, classData);
                            }
                            if (descriptor != null) {
                                lookup = new lazyjava.FoundResult(descriptor);
                            }
                        } else {
                            lookup = lazyjava.SyntheticResult.INSTANCE;
                        }
                    }
                    if (lookup instanceof lazyjava.FoundResult) {
                        result = ((lazyjava.FoundResult) lookup).descriptor;
                    } else if (!(lookup instanceof lazyjava.SyntheticResult)) {
                        // Only MissingResult falls through to the Java lookup; any other result
                        // type throws.
                        if (!(lookup instanceof lazyjava.MissingResult)) {
                            throw new androidx.fragment.app.u_2(9);
                        }
                        // With no Java class element given, one is searched by class id with
                        // request kind 4.
                        if (requestedClass == null) {
                            requestedClass = ((javacontext.Components) ((androidx.fragment.app.g_2) argument).b).classFinder.findClass(new javaload.FindClassRequest(classId, null, 4));
                        }
                        naming.QualifiedName javaName;
                        if (requestedClass != null) {
                            javaName = ((reflectjava.ReflectJavaClass) requestedClass).fqName();
                        } else {
                            javaName = null;
                        }
                        // A Java class is accepted only when its parent name equals this package
                        // fragment's name; a root name never matches.
                        if (javaName != null && !javaName.isRoot()) {
                            naming.QualifiedName parentName = javaName.parent();
                            descriptors.PackageFragment fragment = packageScope.packageFragment;
                            if (Preconditions2.areEqual(parentName, fragment.fqName)) {
                                androidx.fragment.app.g_2 lookupContext;
                                lazyjava.LazyClass foundClass = new lazyjava.LazyClass(lookupContext = (androidx.fragment.app.g_2) argument, fragment, requestedClass, null);
                                ((javacache.SourceSupport) ((javacontext.Components) lookupContext.b).resolverCache).getClass();
                                result = foundClass;
                            }
                        }
                    }
                }
                return result;
            case 6:
                int index = ((Number) input).intValue();
                enhance.QualifierIndex qualifierIndex = (enhance.QualifierIndex) receiver;
                enhance.TypeQualifiers qualifiers;
                // A null receiver or map skips straight to the array. A map entry for the index
                // wins over the array.
                if (qualifierIndex != null) {
                    Map byIndex = qualifierIndex.byIndex;
                    if (byIndex != null) {
                        qualifiers = (enhance.TypeQualifiers) byIndex.get(index);
                        if (qualifiers != null) {
                            return qualifiers;
                        }
                    }
                }
                enhance.TypeQualifiers[] values = (enhance.TypeQualifiers[]) argument;
                // Out-of-range indexes give NONE. With three values, index 3 or -1 returns NONE.
                if (index >= 0) {
                    Preconditions2.checkNotNullParameter(values, "<this>");
                    if (index <= values.length - 1) {
                        return values[index];
                    }
                }
                qualifiers = enhance.TypeQualifiers.NONE;
                return qualifiers;
            case 7:
                Preconditions2.checkNotNullParameter(input, "$this$extractNullability");
                signatures.SignatureEnhancer enhancer = (signatures.SignatureEnhancer) receiver;
                typesystem.TypeMarker typeMarker = ((enhance.TypeAndDefaults) argument).type;
                enhancer.getClass();
                annotations.AnnotationModel annotation = (annotations.AnnotationModel) input;
                if (annotation instanceof annotated.DeferredAnnotation) {
                    ((annotated.DeferredAnnotation) annotation).resolve();
                }
                if (annotation instanceof lazyjava.LazyJavaAnnotation) {
                    ((javacontext.Components) ((androidx.fragment.app.g_2) enhancer.context).b).settings.getClass();
                    // A fresh type-use lazy annotation, or any lazy annotation when usage is
                    // TYPE_PARAMETER_BOUNDS, counts as a match at once.
                    if (((lazyjava.LazyJavaAnnotation) annotation).freshTypeUse || (javaload.QualifierApplicability) enhancer.usage == javaload.QualifierApplicability.TYPE_PARAMETER_BOUNDS) {
                        return matches;
                    }
                }
                // Otherwise a match needs a non-null type-use type and an annotation target list
                // naming TYPE. With no target argument, the result is false.
                if (typeMarker != null && builtins.BuiltinChecks.isTypeUse((types.KotlinTypeModel) typeMarker)) {
                    javaload.QualifierResolver qualifierResolver = enhancer.resolver();
                    qualifierResolver.getClass();
                    Object target = qualifierResolver.findArgument(annotation, builtins.BuiltinNames.TARGET);
                    // true when the annotation's targets include TYPE
                    boolean hasTypeTarget = false;
                    if (target != null) {
                        ArrayList targetEntries = qualifierResolver.enumNames(target, false);
                        if (!targetEntries.isEmpty()) {
                            Iterator it = targetEntries.iterator();
                            while (it.hasNext()) {
                                String entryName = (String) it.next();
                                HashMap targetNames = annotations.TargetNames.BY_NAME;
                                if (Preconditions2.areEqual(entryName, "TYPE")) {
                                    hasTypeTarget = true;
                                    break;
                                }
                            }
                        }
                    }
                    if (hasTypeTarget) {
                        ((javacontext.Components) ((androidx.fragment.app.g_2) enhancer.context).b).settings.getClass();
                    } else {
                        matches = false;
                    }
                } else {
                    matches = false;
                }
                return matches;
            case 8:
                enhance.TypeAndDefaults typeAndDefaults = (enhance.TypeAndDefaults) input;
                Preconditions2.checkNotNullParameter(typeAndDefaults, "it");
                signatures.SignatureEnhancer enhancer2 = (signatures.SignatureEnhancer) receiver;
                boolean skipRaw = enhancer2.skipRaw;
                typesystem.TypeMarker markedType = typeAndDefaults.type;
                // With skipRaw set, a raw flexible type yields null instead of an argument list.
                if (skipRaw) {
                    types.RawTypeModel rawType;
                    if (markedType != null) {
                        typesystem.TypeSystemContext typeSystem = (typesystem.TypeSystemContext) argument;
                        types.FlexibleTypeModel flexible = typeSystem.asFlexible(markedType);
                        if (flexible != null) {
                            rawType = typeSystem.asRaw(flexible);
                        } else {
                            rawType = null;
                        }
                    } else {
                        rawType = null;
                    }
                    if (rawType != null) {
                        return result;
                    }
                }
                // A null type, constructor or parameter list also yields null.
                if (markedType != null) {
                    typesystem.TypeSystemContext typeContext = (typesystem.TypeSystemContext) argument;
                    TypeConstructorModel constructor = typeContext.typeConstructor(markedType);
                    if (constructor != null) {
                        Iterable parameters = typeContext.parameters(constructor);
                        if (parameters != null) {
                            Iterable arguments = typeContext.arguments(markedType);
                            Iterator paramIterator = parameters.iterator();
                            Iterator argIterator = arguments.iterator();
                            // Parameters and arguments pair up to the shorter count. Two
                            // parameters with three arguments give two elements.
                            int min = Math.min(iterables.IterableUtils.sizeOrDefault(parameters), iterables.IterableUtils.sizeOrDefault(arguments));
                            ArrayList list = new ArrayList<>(min);
                            while (paramIterator.hasNext() && argIterator.hasNext()) {
                                Object next = paramIterator.next();
                                TypeArgument typeArgument = (TypeArgument) argIterator.next();
                                typesystem.TypeParameterMarker parameter = (typesystem.TypeParameterMarker) next;
                                boolean star = typeContext.isStarProjection(typeArgument);
                                javaload.NullabilityQualifiers defaults = typeAndDefaults.defaults;
                                enhance.TypeAndDefaults element;
                                // A star projection keeps the incoming defaults with no type.
                                // Other arguments get qualifiers extracted from their annotations
                                // over those defaults.
                                if (star) {
                                    element = new enhance.TypeAndDefaults(null, defaults, parameter);
                                } else {
                                    types.KotlinTypeModel argType = typeContext.argumentType(typeArgument);
                                    javaload.QualifierExtractor extractor = enhancer2.resolver();
                                    Preconditions2.checkNotNullParameter(argType, "<this>");
                                    javaload.NullabilityQualifiers extracted = extractor.extract(defaults, argType.annotations());
                                    element = new enhance.TypeAndDefaults(argType, extracted, parameter);
                                }
                                list.add(element);
                            }
                            result = list;
                        }
                    }
                }
                return result;
            case 9:
                return findDescriptor((naming.SimpleName) input);
            default:
                // input must be a Throwable or null; only argument is handed to the receiver's
                // dispose.
                Throwable error = (Throwable) input;
                ((disposal.Disposer) receiver).dispose(argument);
                return unit;
        }
    }
}
