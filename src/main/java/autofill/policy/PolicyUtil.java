/*
 * Decides whether a package name or field value falls on one of several policy lists by merging
 * string arrays bundled as app resources with a policy document. That document is fetched from a
 * content provider, cached in shared preferences and parsed from XML. The merged lists live in the
 * static policyMap, which getPolicyMap fills lazily through loadPolicy; loadPolicy falls back to
 * the bundled arrays when PassController reports no sign-in, when nothing is cached or when any
 * step fails. The class also holds readers for size-prefixed Parcel fields, a handler-driven
 * depth-first traversal, lenient string formatting, reflection and view helpers. Its abstract
 * members form an activity-result contract for subclasses.
 */
package autofill.policy;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewParent;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader.ParseException;

import com.google.android.gms.common.api.Status;
import com.samsung.android.samsungpassautofill.R;

import java.io.Serializable;
import java.io.StringReader;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import app.autofill.util.PassController;
import callback.ResultCallback;
import kotlin.Result;
import kotlin.ResultKt;
import collect.BooleanCollector;
import kotlin.collections.ArraysKt;
import collections.CollectionUtils;
import kotlin.collections.CollectionsKt;
import color.ColorMath;
import context.Continuation;
import com.google.android.gms.common.api.ApiException;
import kotlin.jvm.functions.Function1;
import graph.Graph;
import app.inject.AppContextHolder;
import logging.AppLog;
import pooling.PoolingContainerListenerHolder;
import common.Preconditions2;
import preferences.PreferencesProvider;
import app.request.ConstantNames;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.core.view.ViewKt;
import shape.CurvedShapeStrategy;
import shape.DefaultShapeStrategy;
import shape.ShapeHolder;
import shape.ShapeState;
import shared.SharedObject;
import text.StringUtils;
import threadlocal.ThreadLocalContinuation;
import traversal.TraversalHandler;
import app.ui.ElevationOverlay;
import util.ArrayListUtils;
import androidx.core.view.ViewCompat;
import views.ViewRegistry;
import visited.VisitedSet;

/**
 * The static helpers need no instance; only the abstract and overridable members depend on a
 * subclass.
 */
public abstract class PolicyUtil {
    public static SharedObject sharedObject;
    /**
     * Maps a policy list name, such as block_list_packages, to an ArrayList of strings. It stays
     * null until the first getPolicyMap call, and each loadPolicy call replaces it as a whole.
     */
    public static HashMap policyMap;
    /** The keyboard plug-in's lifecycle stream while the plug-in is created (TalrotixPlugIn sets it). */
    public static app.account.AccountRepository policyHelper;

    /**
     * Subclasses decide how the three strings are recorded; nothing in this class calls it.
     */
    public abstract void writeLog(String str, String str2, String str3);

    public abstract void reset();

    /**
     * Loads the bundled array, appends the entries the loaded policy holds under the same key and
     * drops duplicates while keeping first-seen order. It then tests the lowercased input against
     * every merged entry with containsAnyIgnoreCase. If the policy map came from loadPolicyLists,
     * its entry repeats the bundled array, so distinct leaves the list unchanged.
     */
    public static final boolean isSpecialSinglePasswordPackage(String str) {
        WeakReference contextRef = AppContextHolder.contextRef;
        String[] stringArray = AppContextHolder.getAppContext().getResources().getStringArray(R.array.special_single_password_package);
        Preconditions2.checkExpressionValue(stringArray, "getApplicationContext().\u2026_single_password_package)");
        ArrayList list = ArrayListUtils.toArrayList(Arrays.copyOf(stringArray, stringArray.length));
        // Calling getPolicyMap here can trigger the full loadPolicy path, including a
        // content-provider call, the first time any policy check runs.
        Collection collection = (List) getPolicyMap(AppContextHolder.getAppContext()).get("special_single_password_package");
        if (collection != null) {
            list = ArrayListUtils.toArrayList(CollectionUtils.distinct(CollectionUtils.plus(list, collection.toArray(new String[0]))).toArray(new String[0]));
        }
        return containsAnyIgnoreCase(str, list);
    }

    /**
     * Runs traverse from every start node with a BooleanCollector built from the predicate. The
     * answer is whatever that collector's result() returns, cast to Boolean.
     */
    public static Boolean containsReachable(List list, Graph graph, Function1 function1) {
        boolean[] zArr = new boolean[1];
        return (Boolean) traverse(list, graph, new BooleanCollector((Serializable) function1, zArr, 2));
    }

    public static void logDebug(String str, String str2) {
        // Concatenating with "" turns a null message into the text "null" before it reaches
        // AppLog.
        AppLog.debug("CMN", str, "" + str2);
    }

    public abstract Intent createIntent(Context context, Parcelable parcelable);

    /**
     * Only checks that context is non-null and returns null; a subclass overrides this to supply a
     * result without launching anything.
     */
    public ActivityResultContract.SynchronousResult createDelegate(Context context, Parcelable parcelable) {
        Preconditions2.checkParameter(context, "context");
        return null;
    }

    public abstract Object handleActivityResult(int i, Intent intent);

    /**
     * Picks the smallest representation by size. Zero elements gives the shared empty list, and
     * one element gives a singleton list holding that element. For two or more, the same ArrayList
     * is trimmed to its size and returned unwrapped, so later changes through the caller's
     * reference still show through the result.
     */
    public static final List toReadOnlyList(ArrayList arrayList) {
        List result = arrayList;
        int iSize = arrayList.size();
        if (iSize != 0) {
            if (iSize != 1) {
                arrayList.trimToSize();
            } else {
                result = ArrayListUtils.singletonList(CollectionUtils.singleElement(arrayList));
            }
        } else {
            result = CollectionsKt.emptyList();
        }
        return result;
    }

    /**
     * Walks the exception's class and every superclass and compares canonical names with one fixed
     * name. Subclasses of that exception therefore match without the class having to be on the
     * classpath. For example, a subclass two levels below it matches on the third iteration, and
     * java.lang.Object ends the loop with false.
     */
    public static final boolean isProcessCanceled(Throwable th) {
        Class<?> cls = th.getClass();
        do {
            if (Preconditions2.areEqual(cls.getCanonicalName(), "com.intellij.openapi.progress.ProcessCanceledException")) {
                return true;
            }
            cls = cls.getSuperclass();
        } while (cls != null);
        return false;
    }

    /**
     * A null or empty input returns false before any list is read. Otherwise the input and each
     * entry are lowercased with the current default locale and passed to
     * StringUtils.containsString. The method returns on the first hit across all lists in order.
     * An entry that is null would fail at toLowerCase.
     */
    public static final boolean containsAnyIgnoreCase(String str, List... listArr) {
        boolean zIsEmpty = true;
        if (str != null && str.length() != 0) {
            zIsEmpty = false;
        }
        if (zIsEmpty) {
            return false;
        }
        // The default locale is read again for every entry, so a locale change during the loop
        // affects later comparisons.
        Locale locale = Locale.getDefault();
        Preconditions2.checkExpressionValue(locale, "getDefault()");
        String lowerCase = str.toLowerCase(locale);
        Preconditions2.checkExpressionValue(lowerCase, "this as java.lang.String).toLowerCase(locale)");
        for (List list : listArr) {
            Iterator it = list.iterator();
            while (it.hasNext()) {
                String str2 = (String) it.next();
                Locale locale2 = Locale.getDefault();
                Preconditions2.checkExpressionValue(locale2, "getDefault()");
                String lowerCase2 = str2.toLowerCase(locale2);
                Preconditions2.checkExpressionValue(lowerCase2, "this as java.lang.String).toLowerCase(locale)");
                if (StringUtils.containsString(lowerCase, lowerCase2, false)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Same merge-then-match steps as isSpecialSinglePasswordPackage, applied to the
     * exception_list_package array and policy key.
     */
    public static final boolean isExceptionPackage(String str) {
        WeakReference contextRef = AppContextHolder.contextRef;
        String[] stringArray = AppContextHolder.getAppContext().getResources().getStringArray(R.array.exception_list_package);
        Preconditions2.checkExpressionValue(stringArray, "getApplicationContext().\u2026y.exception_list_package)");
        ArrayList list = ArrayListUtils.toArrayList(Arrays.copyOf(stringArray, stringArray.length));
        Collection collection = (List) getPolicyMap(AppContextHolder.getAppContext()).get("exception_list_package");
        if (collection != null) {
            list = ArrayListUtils.toArrayList(CollectionUtils.distinct(CollectionUtils.plus(list, collection.toArray(new String[0]))).toArray(new String[0]));
        }
        return containsAnyIgnoreCase(str, list);
    }

    /**
     * Rejects a null packageName through checkParameter, then merges the bundled
     * block_list_packages array with the policy entry and matches it as the other package checks
     * do.
     */
    public static final boolean isBlockedPackage(String packageName) {
        Preconditions2.checkParameter(packageName, "packageName");
        WeakReference contextRef = AppContextHolder.contextRef;
        String[] stringArray = AppContextHolder.getAppContext().getResources().getStringArray(R.array.block_list_packages);
        Preconditions2.checkExpressionValue(stringArray, "getApplicationContext().\u2026rray.block_list_packages)");
        ArrayList list = ArrayListUtils.toArrayList(Arrays.copyOf(stringArray, stringArray.length));
        Collection collection = (List) getPolicyMap(AppContextHolder.getAppContext()).get("block_list_packages");
        if (collection != null) {
            list = ArrayListUtils.toArrayList(CollectionUtils.distinct(CollectionUtils.plus(list, collection.toArray(new String[0]))).toArray(new String[0]));
        }
        return containsAnyIgnoreCase(packageName, list);
    }

    /**
     * Resolves the theme attribute with reference following and treats any non-zero data value as
     * a light theme.
     */
    public static boolean isLightTheme(Context context) {
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.isLightTheme, typedValue, true);
        return typedValue.data != 0;
    }

    /**
     * Same merge-then-match steps as the other package checks, using the
     * multiple_autofill_flow_package array and policy key.
     */
    public static final boolean isMultipleAutofillFlowPackage(String str) {
        WeakReference contextRef = AppContextHolder.contextRef;
        String[] stringArray = AppContextHolder.getAppContext().getResources().getStringArray(R.array.multiple_autofill_flow_package);
        Preconditions2.checkExpressionValue(stringArray, "getApplicationContext().\u2026le_autofill_flow_package)");
        ArrayList list = ArrayListUtils.toArrayList(Arrays.copyOf(stringArray, stringArray.length));
        Collection collection = (List) getPolicyMap(AppContextHolder.getAppContext()).get("multiple_autofill_flow_package");
        if (collection != null) {
            list = ArrayListUtils.toArrayList(CollectionUtils.distinct(CollectionUtils.plus(list, collection.toArray(new String[0]))).toArray(new String[0]));
        }
        return containsAnyIgnoreCase(str, list);
    }

    /**
     * Each argument is first turned into a string in place, so the caller's array is overwritten.
     * When toString throws, a warning is logged and the argument becomes a marker naming its
     * class, identity hash and exception type. Placeholders are then filled left to right. For
     * example, template "a %s b" with args (1, 2) gives "a 1 b [2]", and "%s-%s" with one arg "x"
     * gives "x-%s".
     */
    public static String lenientFormat(String template, Object... args) {
        int i = 0;
        for (int index = 0; index < args.length; index++) {
            Object arg = args[index];
            try {
                arg = String.valueOf(arg);
            } catch (Exception e) {
                String objectName = arg.getClass().getName() + "@" + Integer.toHexString(System.identityHashCode(arg));
                Logger.getLogger("com.google.common.base.Strings").log(Level.WARNING, "Exception during lenientFormat for " + objectName, e);
                arg = "<" + objectName + " threw " + e.getClass().getName() + ">";
            }
            args[index] = arg;
        }
        // The capacity guess allows about 16 characters per argument; the builder grows if the
        // real text is longer.
        StringBuilder sb = new StringBuilder(args.length * 16 + template.length());
        int start = 0;
        while (i < args.length) {
            // Only the two-character sequence %s is a placeholder; other format specifiers are
            // copied as literal text.
            int placeholder = template.indexOf("%s", start);
            if (placeholder == -1) {
                break;
            }
            sb.append(template, start, placeholder);
            sb.append(args[i]);
            // Skipping both placeholder characters makes the next search start after this one, so
            // "%s%s" fills both in order.
            start = placeholder + 2;
            i++;
        }
        sb.append(template, start, template.length());
        // Arguments without a placeholder are appended in brackets
        if (i < args.length) {
            sb.append(" [");
            sb.append(args[i]);
            for (int rest = i + 1; rest < args.length; rest++) {
                sb.append(", ");
                sb.append(args[rest]);
            }
            sb.append(']');
        }
        return sb.toString();
    }

    /**
     * Builds a fresh map holding the eight bundled resource arrays under the same keys the policy
     * XML and the getters use. It is the fallback whenever no parsed policy is available, and it
     * never consults the provider or preferences.
     */
    public static final HashMap loadPolicyLists() {
        HashMap map = new HashMap();
        WeakReference contextRef = AppContextHolder.contextRef;
        String[] blockList = AppContextHolder.getAppContext().getResources().getStringArray(R.array.block_list_packages);
        Preconditions2.checkExpressionValue(blockList, "getApplicationContext().\u2026rray.block_list_packages)");
        map.put("block_list_packages", ArrayListUtils.toArrayList(Arrays.copyOf(blockList, blockList.length)));
        String[] invalidEntries = AppContextHolder.getAppContext().getResources().getStringArray(R.array.invalid_entry);
        Preconditions2.checkExpressionValue(invalidEntries, "getApplicationContext().\u2026ay(R.array.invalid_entry)");
        map.put("invalid_entry", ArrayListUtils.toArrayList(Arrays.copyOf(invalidEntries, invalidEntries.length)));
        String[] noneUsernameHints = AppContextHolder.getAppContext().getResources().getStringArray(R.array.none_username_hints);
        Preconditions2.checkExpressionValue(noneUsernameHints, "getApplicationContext().\u2026rray.none_username_hints)");
        map.put("none_username_hints", ArrayListUtils.toArrayList(Arrays.copyOf(noneUsernameHints, noneUsernameHints.length)));
        String[] credentialNotInOrder = AppContextHolder.getAppContext().getResources().getStringArray(R.array.exceptional_app_credential_not_in_oder);
        Preconditions2.checkExpressionValue(credentialNotInOrder, "getApplicationContext().\u2026p_credential_not_in_oder)");
        map.put("exceptional_app_credential_not_in_oder", ArrayListUtils.toArrayList(Arrays.copyOf(credentialNotInOrder, credentialNotInOrder.length)));
        String[] multipleFlowPackages = AppContextHolder.getAppContext().getResources().getStringArray(R.array.multiple_autofill_flow_package);
        Preconditions2.checkExpressionValue(multipleFlowPackages, "getApplicationContext().\u2026le_autofill_flow_package)");
        map.put("multiple_autofill_flow_package", ArrayListUtils.toArrayList(Arrays.copyOf(multipleFlowPackages, multipleFlowPackages.length)));
        String[] exceptionPackages = AppContextHolder.getAppContext().getResources().getStringArray(R.array.exception_list_package);
        Preconditions2.checkExpressionValue(exceptionPackages, "getApplicationContext().\u2026y.exception_list_package)");
        map.put("exception_list_package", ArrayListUtils.toArrayList(Arrays.copyOf(exceptionPackages, exceptionPackages.length)));
        String[] multipleFlowIdFields = AppContextHolder.getAppContext().getResources().getStringArray(R.array.multiple_autofill_flow_id_field);
        Preconditions2.checkExpressionValue(multipleFlowIdFields, "getApplicationContext().\u2026e_autofill_flow_id_field)");
        map.put("multiple_autofill_flow_id_field", ArrayListUtils.toArrayList(Arrays.copyOf(multipleFlowIdFields, multipleFlowIdFields.length)));
        String[] singlePasswordPackages = AppContextHolder.getAppContext().getResources().getStringArray(R.array.special_single_password_package);
        Preconditions2.checkExpressionValue(singlePasswordPackages, "getApplicationContext().\u2026_single_password_package)");
        map.put("special_single_password_package", ArrayListUtils.toArrayList(Arrays.copyOf(singlePasswordPackages, singlePasswordPackages.length)));
        return map;
    }

    public static void logInfo(String str, String str2) {
        AppLog.info("CMN", str, "" + str2);
    }

    public static void initLogLevel() {
        // Reading the level makes sure AppLog is initialised
        int level = AppLog.level;
    }

    /**
     * Null values are silently dropped; only non-null objects reach add.
     */
    public static final void addIfNotNull(AbstractCollection abstractCollection, Object obj) {
        if (obj != null) {
            abstractCollection.add(obj);
        }
    }

    /**
     * Visits every view that ViewKt.getAllViews yields for this view. Each view that lacks a
     * PoolingContainerListenerHolder under the dedicated tag gets a new one, so later lookups by
     * that tag find a holder.
     */
    public static final void updatePoolingContainer(View view) {
        Preconditions2.checkParameter(view, "<this>");
        Iterator it = ViewKt.getAllViews(view).iterator();
        while (it.hasNext()) {
            View view2 = (View) it.next();
            Object tag = view2.getTag(R.id.pooling_container_listener_holder_tag);
            PoolingContainerListenerHolder poolingContainerListenerHolder = (PoolingContainerListenerHolder) tag;
            if (poolingContainerListenerHolder == null) {
                poolingContainerListenerHolder = new PoolingContainerListenerHolder();
                view2.setTag(R.id.pooling_container_listener_holder_tag, poolingContainerListenerHolder);
            }
            ArrayList arrayList = poolingContainerListenerHolder.listeners;
            for (int iLastIndex = ArrayListUtils.lastIndex(arrayList); -1 < iLastIndex; iLastIndex--) {
                ConstantNames.throwIfNotNullObject(arrayList.get(iLastIndex));
                throw null;
            }
        }
    }

    /**
     * Keeps one visited set for the whole call, so a node reachable from several start nodes is
     * handled once. The handler's result() is read only after every start node is processed, so
     * the handler accumulates state across all of them.
     */
    public static Object traverse(List list, Graph graph, TraversalHandler traversalHandler) {
        VisitedSet visitedSet = new VisitedSet(5, 0);
        Iterator it = list.iterator();
        while (it.hasNext()) {
            visit(it.next(), graph, visitedSet, traversalHandler);
        }
        return traversalHandler.result();
    }

    /**
     * Depth-first and post-order: a node's children are fully visited before onVisited runs for
     * the node itself. A node is marked visited before shouldVisit is asked. A node the handler
     * rejects is therefore never expanded, never reported and never retried, and cycles end
     * because a node already in the set is skipped.
     */
    public static void visit(Object obj, Graph graph, VisitedSet visitedSet, TraversalHandler traversalHandler) {
        if (obj == null) {
            // A null node makes throwNotNullArgument raise IllegalArgumentException naming
            // parameter 'current' of 'doDfs'. The throw null after it never runs and only tells
            // the compiler the branch ends.
            throwNotNullArgument(22);
            throw null;
        }
        if (((Set) visitedSet.items).add(obj)) {
            boolean zShouldVisit = traversalHandler.shouldVisit(obj);
            if (zShouldVisit) {
                for (Object child : graph.children(obj)) {
                    visit(child, graph, visitedSet, traversalHandler);
                }
                traversalHandler.onVisited(obj);
            }
        }
    }

    /**
     * Called with the end offset that readHeader returned. Any mismatch between the data position
     * and that offset, whether short or long, is reported as a ParseException.
     */
    public static void enforceEnd(Parcel parcel, int i) {
        if (parcel.dataPosition() != i) {
            StringBuilder sb = new StringBuilder(37);
            sb.append("Overread allowed size end=");
            sb.append(i);
            throw new ParseException(sb.toString(), parcel);
        }
    }

    /**
     * Reaches a hidden Resources method and a hidden field through reflection. A missing method, a
     * result of another class, a missing field or a non-Float value all fall through to the
     * neutral scale 1.0f.
     */
    public static float getApplicationScale(Resources resources) {
        Method methodFindMethod = ColorMath.findMethod(Resources.class, "getCompatibilityInfo");
        Object objInvokeMethod;
        if (methodFindMethod == null || !(objInvokeMethod = ColorMath.invokeMethod(resources, methodFindMethod)).getClass().getName()
                .equals("android.content.res.CompatibilityInfo")) {
            objInvokeMethod = null;
        }
        if (objInvokeMethod != null) {
            Field field = ColorMath.findField("android.content.res.CompatibilityInfo", "applicationScale");
            if (field != null) {
                Object objReadField = ColorMath.readField(objInvokeMethod, field);
                // Only a Float field value is returned. Any other type gives 1.0f.
                if (objReadField instanceof Float) {
                    return ((Float) objReadField).floatValue();
                }
            }
        }
        return 1.0f;
    }

    // Reads a SafeParcelable object header and returns the end position of the object
    public static int readHeader(Parcel parcel) {
        // The size is read before the marker check. For a header whose size follows separately,
        // the parcel has already moved past that extra int when a bad marker is reported.
        int header = parcel.readInt();
        int iReadSize = readSize(parcel, header);
        int iDataPosition = parcel.dataPosition();
        // Only the low 16 bits of the header are compared with the fixed marker value; the upper
        // bits carry the size as readSize decodes it.
        if ((65535 & header) != 20293) {
            String strValueOf = String.valueOf(Integer.toHexString(header));
            throw new ParseException(strValueOf.length() != 0 ? "Expected object header. Got 0x".concat(strValueOf) : new String("Expected object header. Got 0x"), parcel);
        }
        int end = iReadSize + iDataPosition;
        // The first test catches an int overflow of size plus position, which would wrap to a
        // value below the start. The second keeps the end inside the parcel's data.
        if (end >= iDataPosition && end <= parcel.dataSize()) {
            return end;
        }
        StringBuilder sb = new StringBuilder(54);
        sb.append("Size read is invalid start=");
        sb.append(iDataPosition);
        sb.append(" end=");
        sb.append(end);
        throw new ParseException(sb.toString(), parcel);
    }

    /**
     * Uses the identity hash, so an overridden hashCode does not change the text.
     */
    public static final String identityHexString(Object obj) {
        return Integer.toHexString(System.identityHashCode(obj));
    }

    /**
     * Continuations of the thread-local type describe themselves with their own toString. Any
     * other one is rendered as its toString plus "@" and its identity hash in hex. If that
     * toString throws, the class name replaces it, giving for example "SomeContinuation@1b6d3586".
     */
    public static final String describeObject(Continuation continuation) {
        Object description;
        String string;
        if (continuation instanceof ThreadLocalContinuation) {
            string = continuation.toString();
        } else {
            try {
                // toString() may throw. The class name then stands in for the description.
                description = continuation + "@" + identityHexString(continuation);
            } catch (Throwable th) {
                description = ResultKt.createFailure(th);
            }
            string = (String) (description instanceof Result.Failure
                    ? continuation.getClass().getName() + "@" + identityHexString(continuation) : description);
        }
        return string;
    }

    /**
     * The field must declare a size of exactly 4. Any non-zero int reads as true, so 1 and -1 both
     * give true.
     */
    public static boolean readBooleanField(Parcel parcel, int i) {
        enforceSize(parcel, i, 4);
        return parcel.readInt() != 0;
    }

    public static int readIntValue(Parcel parcel, int i) {
        enforceSize(parcel, i, 4);
        return parcel.readInt();
    }

    /**
     * Reads the field's size from its header with readSize and requires it to equal expectedSize.
     * The error message gives the size read in decimal and in hex.
     */
    public static void enforceSize(Parcel parcel, int i, int expectedSize) {
        int iReadSize = readSize(parcel, i);
        if (iReadSize != expectedSize) {
            String hexString = Integer.toHexString(iReadSize);
            StringBuilder sb = new StringBuilder(String.valueOf(hexString).length() + 46);
            sb.append("Expected size ");
            sb.append(expectedSize);
            sb.append(" got ");
            sb.append(iReadSize);
            sb.append(" (0x");
            sb.append(hexString);
            sb.append(")");
            throw new ParseException(sb.toString(), parcel);
        }
    }

    /**
     * Moves past a field without decoding it. For a header whose size follows separately, readSize
     * has already consumed that extra int, so the jump starts after it.
     */
    public static void skipField(Parcel parcel, int i) {
        int iReadSize = readSize(parcel, i);
        parcel.setDataPosition(parcel.dataPosition() + iReadSize);
    }

    /**
     * Always throws IllegalArgumentException. The index picks both the parameter name and the
     * method name in the message. For example, 22 gives parameter 'current' of 'doDfs', 9 gives
     * 'predicate' of 'ifAny', and indices not listed in the first switch, such as 0, 7, 17 and 20,
     * give 'nodes'.
     */
    public static void throwNotNullArgument(int i) {
        Object[] objArr = new Object[3];
        switch (i) {
            case 1:
            case 5:
            case 8:
            case 11:
            case 15:
            case 18:
            case 21:
            case 23:
                objArr[0] = "neighbors";
                break;
            case 2:
            case 12:
            case 16:
            case 19:
            case 24:
                objArr[0] = "visited";
                break;
            case 3:
            case 6:
            case 13:
            case 25:
                objArr[0] = "handler";
                break;
            case 9:
                objArr[0] = "predicate";
                break;
            case 10:
            case 14:
                objArr[0] = "node";
                break;
            case 22:
                objArr[0] = "current";
                break;
            default:
                objArr[0] = "nodes";
                break;
        }
        objArr[1] = "kotlin/reflect/jvm/internal/impl/utils/DFS";
        switch (i) {
            case 7:
            case 8:
            case 9:
                objArr[2] = "ifAny";
                break;
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
                objArr[2] = "dfsFromNode";
                break;
            case 17:
            case 18:
            case 19:
            case 20:
            case 21:
                objArr[2] = "topologicalOrder";
                break;
            case 22:
            case 23:
            case 24:
            case 25:
                objArr[2] = "doDfs";
                break;
            default:
                objArr[2] = "dfs";
                break;
        }
        String str = String.format("Argument for @NotNull parameter '%s' of %s.%s must not be null", objArr);
        throw new IllegalArgumentException(str);
    }

    // The size lives in the upper half of the header unless it is marked as following separately
    public static int readSize(Parcel parcel, int i) {
        // An upper half of all ones (0xFFFF) means the size is stored in the next int. A header of
        // 0x00080003 gives size 8 without reading further, while 0xFFFF0003 reads the following
        // int as the size.
        if ((i & (-65536)) != -65536) {
            // Masking after the shift keeps the result between 0 and 65535 even though >> copies
            // the sign bit.
            return (i >> 16) & 65535;
        }
        return parcel.readInt();
    }

    public static String formatCurrentTabNumber(Context context, int i) {
        // The second format argument is fixed at 4 and a single space is prepended. With i = 2,
        // the resource format receives (2, 4).
        return " " + String.format(context.getString(R.string.current_tab_number), Integer.valueOf(i), Integer.valueOf(4));
    }

    /**
     * Truncates the angle toward zero to a multiple of 2.5, shifts it by a quarter turn, wraps it
     * modulo 360 and scales the result by four. For 100 this gives 100, then 190, then 760. For 1
     * it gives 0, then 90, then 360. Java's remainder keeps the sign, so -100 gives -10 and then
     * -40.
     */
    public static float snapAngle(float angle) {
        return ((int) (angle / 2.5f) * 2.5f - 270.0f + 360.0f) % 360.0f * 1440.0f / 360.0f;
    }

    /**
     * Runs only when the shape's elevation overlay exists and is enabled. It adds up the elevation
     * of every View ancestor until the parent chain reaches a non-View. For example, ancestors at
     * 2f and 4f give 6f. The shape is refreshed only when the sum differs from its stored
     * elevation.
     */
    public static void updateParentElevation(View view, ShapeHolder shapeHolder) {
        boolean z = false;
        ElevationOverlay elevationOverlay = shapeHolder.shape.elevationOverlay;
        if (elevationOverlay != null && elevationOverlay.elevationEnabled) {
            z = true;
        }
        if (z) {
            ViewParent parent = view.getParent();
            float fElevationOf = 0.0f;
            while (parent instanceof View) {
                View view2 = (View) parent;
                WeakHashMap weakHashMap = ViewRegistry.weakViews;
                fElevationOf += ViewCompat.getElevation(view2);
                parent = parent.getParent();
            }
            ShapeState shapeState = shapeHolder.shape;
            if (shapeState.elevation != fElevationOf) {
                shapeState.elevation = fElevationOf;
                shapeHolder.refresh();
            }
        }
    }

    // Parses <string-array name="..."><item>...</item></string-array> entries into lists keyed by name
    public static final HashMap parsePolicyXml(String str) {
        // Reads the document with a pull parser using the standard event codes: 0 start document,
        // 1 end document, 2 start tag, 3 end tag and 4 text.
        HashMap map = new HashMap();
        try {
            XmlPullParser xmlPullParserNewPullParser = XmlPullParserFactory.newInstance().newPullParser();
            xmlPullParserNewPullParser.setInput(new StringReader(str));
            int eventType = xmlPullParserNewPullParser.getEventType();
            ArrayList arrayList = new ArrayList();
            String attributeValue = "";
            boolean z = false;
            while (eventType != 1) {
                if (eventType == 0) {
                    // Clearing at the start-document event makes sure the map holds only arrays
                    // from this document.
                    map.clear();
                } else if (eventType != 2) {
                    if (eventType != 3) {
                        // The flag set by an item start tag lets only the first text event after
                        // it through; the flag is then cleared. Whitespace between tags is
                        // therefore not collected.
                        if (eventType == 4 && z) {
                            String text = xmlPullParserNewPullParser.getText();
                            Preconditions2.checkExpressionValue(text, "xmlPullParser.text");
                            arrayList.add(text);
                            z = false;
                        }
                    } else {
                        String name = xmlPullParserNewPullParser.getName();
                        Preconditions2.checkExpressionValue(name, "xmlPullParser.name");
                        if (StringUtils.isSameString(name, "string-array")) {
                            Log.d("[SPAF]PolicyUtil", "string-array : " + arrayList);
                            // A copy is stored because the working list is cleared when the next
                            // string-array starts. A repeated array name replaces the earlier
                            // list.
                            map.put(attributeValue, new ArrayList(arrayList));
                        }
                    }
                } else {
                    String name2 = xmlPullParserNewPullParser.getName();
                    Preconditions2.checkExpressionValue(name2, "xmlPullParser.name");
                    if (StringUtils.isSameString(name2, "string-array")) {
                        arrayList.clear();
                        // The array name is taken from the first attribute of the tag, so the name
                        // attribute must come first.
                        attributeValue = xmlPullParserNewPullParser.getAttributeValue(0);
                        Preconditions2.checkExpressionValue(attributeValue, "xmlPullParser.getAttributeValue(0)");
                    }
                    if (StringUtils.isSameString(name2, "item")) {
                        z = true;
                    }
                }
                eventType = xmlPullParserNewPullParser.next();
            }
            return map;
        } catch (Exception e) {
            throw new IllegalStateException("Policy Parsing error");
        }
    }

    /**
     * A declared size of 0 means the field is absent and returns null, with the parcel left just
     * after the size. Otherwise the position is reset to the start plus the size after reading.
     * Bytes the bundle reader did not consume are skipped, so the next field starts at the right
     * offset.
     */
    public static Bundle readBundleField(Parcel parcel, int i) {
        int iReadSize = readSize(parcel, i);
        int iDataPosition = parcel.dataPosition();
        if (iReadSize == 0) {
            return null;
        }
        Bundle bundle = parcel.readBundle();
        parcel.setDataPosition(iDataPosition + iReadSize);
        return bundle;
    }

    /**
     * Unlike the package checks, this merges at the array level with ArraysKt and returns the
     * merged array itself: bundled entries first, then new policy entries, with duplicates
     * removed.
     */
    public static final String[] getInvalidEntries() {
        WeakReference contextRef = AppContextHolder.contextRef;
        String[] stringArray = AppContextHolder.getAppContext().getResources().getStringArray(R.array.invalid_entry);
        Preconditions2.checkExpressionValue(stringArray, "getApplicationContext().\u2026ay(R.array.invalid_entry)");
        Collection collection = (List) getPolicyMap(AppContextHolder.getAppContext()).get("invalid_entry");
        if (collection != null) {
            stringArray = (String[]) ArraysKt.distinct(ArraysKt.plus(stringArray, collection.toArray(new String[0]))).toArray(new String[0]);
        }
        return stringArray;
    }

    /**
     * Same array-level merge as getInvalidEntries, for the none_username_hints key. Only the
     * merged count is logged, not the entries.
     */
    public static final String[] getNoneUsernameHints() {
        WeakReference contextRef = AppContextHolder.contextRef;
        String[] stringArray = AppContextHolder.getAppContext().getResources().getStringArray(R.array.none_username_hints);
        Preconditions2.checkExpressionValue(stringArray, "getApplicationContext().\u2026rray.none_username_hints)");
        Collection collection = (List) getPolicyMap(AppContextHolder.getAppContext()).get("none_username_hints");
        if (collection != null) {
            stringArray = (String[]) ArraysKt.distinct(ArraysKt.plus(stringArray, collection.toArray(new String[0]))).toArray(new String[0]);
        }
        Log.d("[SPAF]PolicyUtil", "collection = " + stringArray.length);
        return stringArray;
    }

    // Fetches the policy from the provider, caches it in preferences and falls back to the bundled lists
    public static final void loadPolicy(Context context) {
        // Starts as the empty string so that content stays non-null even when preferences return
        // null.
        String content = "";
        Preconditions2.checkParameter(context, "context");
        Uri uri = Uri.parse("content://com.samsung.android.dorronia.easysignin/");
        try {
            // When PassController reports no sign-in, the provider is never called and any
            // previously cached policy is ignored in favour of the bundled lists.
            if (!PassController.getInstance(context).isSignedIn()) {
                policyMap = loadPolicyLists();
                return;
            }
            BaseBundle bundleCall = context.getContentResolver().call(uri, "get_autofill_policy", null, null);
            // A missing bundle or a false result flag skips the cache update but not the steps
            // below. The last cached content is then still used.
            if (bundleCall != null && bundleCall.getBoolean("result")) {
                Log.i("[SPAF]PolicyUtil", "getAutofillPolicy - version : " + bundleCall.getLong("version"));
                Log.d("[SPAF]PolicyUtil", "getAutofillPolicy - content : " + bundleCall.getString("content"));
                String string2 = bundleCall.getString("content");
                long version = bundleCall.getLong("version");
                long savedVersion = PreferencesProvider.getPreferences(context).getLong("autofill_policy_version", 0L);
                // The cache is rewritten only when the reported version differs from the stored
                // one, which defaults to 0. Version and content go through two separate apply
                // calls, so they are persisted as two edits.
                if (string2 != null && version != savedVersion) {
                    SharedPreferences.Editor editorEdit = PreferencesProvider.getPreferences(context).edit();
                    editorEdit.putLong("autofill_policy_version", version);
                    editorEdit.apply();
                    SharedPreferences.Editor editorEdit2 = PreferencesProvider.getPreferences(context).edit();
                    editorEdit2.putString("autofill_policy_content", string2);
                    editorEdit2.apply();
                }
            }
            // Cached content is read back on every path through here. A new policy written just
            // above is therefore used at once.
            String string = PreferencesProvider.getPreferences(context).getString("autofill_policy_content", "");
            Log.i("[SPAF]PolicyUtil", "getAutofillPolicy - savedContent");
            if (string != null) {
                content = string;
            }
            int length = content.length();
            // Long content is logged in chunks
            if (length > 2000) {
                int end;
                for (int start = 0; start < length; start = end) {
                    end = start + 2000;
                    String chunk = content.substring(start, end > length ? length : end);
                    Preconditions2.checkExpressionValue(chunk, "this as java.lang.String\u2026ing(startIndex, endIndex)");
                    Log.d("[SPAF]PolicyUtil", chunk);
                }
            } else {
                Log.d("[SPAF]PolicyUtil", content);
            }
            HashMap map;
            // An empty cache means no policy was ever stored, so the bundled resource lists are
            // used instead of parsing.
            if (string == null || string.length() == 0) {
                map = loadPolicyLists();
            } else {
                map = parsePolicyXml(string);
                Log.d("[SPAF]PolicyUtil", "getAutofillPolicy - parsed content : " + map);
            }
            // A parsed policy replaces the bundled lists in the map entirely. Keys missing from
            // the XML are absent here, and the getters then use only their bundled arrays for
            // those keys.
            policyMap = map;
        } catch (Exception e) {
            // Any failure, including a provider error or a policy that cannot be parsed, discards
            // the cached content for this load and installs the bundled lists.
            Log.e("[SPAF]PolicyUtil", "getAutofillPolicy - error : " + e.getMessage());
            policyMap = loadPolicyLists();
        }
    }

    /**
     * The first call pays the full load cost. Every loadPolicy path assigns policyMap, so the null
     * check afterwards only fails if the bundled fallback itself throws.
     */
    public static final HashMap getPolicyMap(Context context) {
        if (policyMap == null) {
            loadPolicy(context);
        }
        HashMap map = policyMap;
        Preconditions2.checkNotNull(map);
        return map;
    }

    public static ColorMath createStrategy(int i) {
        // Only 1 selects the curved strategy; 0 and every other value fall back to the default
        // one.
        return i != 0 ? i != 1 ? new DefaultShapeStrategy() : new CurvedShapeStrategy() : new DefaultShapeStrategy();
    }

    /**
     * Uses the same size-then-skip pattern as readBundleField. The creator reads the object, and
     * the position is then forced to the field's declared end whether or not the creator consumed
     * exactly that many bytes.
     */
    public static Parcelable readParcelable(Parcel parcel, int i, Parcelable.Creator creator) {
        int iReadSize = readSize(parcel, i);
        int iDataPosition = parcel.dataPosition();
        if (iReadSize == 0) {
            return null;
        }
        Parcelable parcelable = (Parcelable) creator.createFromParcel(parcel);
        parcel.setDataPosition(iDataPosition + iReadSize);
        return parcelable;
    }

    /**
     * A status code of zero or below counts as success and passes the value to onSuccess. A
     * positive code goes to onFailure wrapped in an ApiException that carries the status. Exactly
     * one of the two callbacks runs.
     */
    public static void notifyResult(Status status, Object obj, ResultCallback resultCallback) {
        boolean z = false;
        if (status.getStatusCode() <= 0) {
            z = true;
        }
        if (z) {
            resultCallback.onSuccess(obj);
            return;
        }
        resultCallback.onFailure(new ApiException(status));
    }

    /**
     * A declared size of 0 returns null, which is separate from an empty string stored in the
     * parcel. After reading, the position moves to the field's declared end.
     */
    public static String readStringField(Parcel parcel, int i) {
        int iReadSize = readSize(parcel, i);
        int iDataPosition = parcel.dataPosition();
        if (iReadSize == 0) {
            return null;
        }
        String string = parcel.readString();
        parcel.setDataPosition(iDataPosition + iReadSize);
        return string;
    }

    /**
     * Returns null for a declared size of 0. Otherwise it builds the array with the given creator
     * and realigns the position to the field's declared end.
     */
    public static Object[] readTypedArray(Parcel parcel, int i, Parcelable.Creator creator) {
        int iReadSize = readSize(parcel, i);
        int iDataPosition = parcel.dataPosition();
        if (iReadSize == 0) {
            return null;
        }
        Object[] objArrCreateTypedArray = parcel.createTypedArray(creator);
        parcel.setDataPosition(iDataPosition + iReadSize);
        return objArrCreateTypedArray;
    }

    /**
     * Same as readTypedArray but returns an ArrayList. A zero-size field gives null rather than an
     * empty list, so callers must handle null.
     */
    public static ArrayList readTypedList(Parcel parcel, int i, Parcelable.Creator creator) {
        int iReadSize = readSize(parcel, i);
        int iDataPosition = parcel.dataPosition();
        if (iReadSize == 0) {
            return null;
        }
        ArrayList arrayListCreateTypedArrayList = parcel.createTypedArrayList(creator);
        parcel.setDataPosition(iDataPosition + iReadSize);
        return arrayListCreateTypedArrayList;
    }
}
