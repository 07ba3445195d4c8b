package app.request;

import android.os.Parcelable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.samsung.android.samsungpassautofill.R;

import app.bundle.BundleReader;
import com.google.android.gms.common.api.Api.ApiOptions;
import kotlin.jvm.internal.Intrinsics;
import context.Element;

public abstract class ConstantNames {
   // Intentionally empty.
   public static void placeholder() {
   }

   public static boolean requireBoolean(BundleReader reader, int index, String label) {
      Boolean value = reader.readBoolean(index);
      Intrinsics.checkNotNull(value, label);
      return value;
   }

   public static String methodToString(int method) {
      switch(method) {
      case 1:
         return "GET";
      case 2:
         return "POST";
      case 3:
         return "PUT";
      case 4:
         return "DELETE";
      case 5:
         return "PATCH";
      case 6:
         return "HEAD";
      case 7:
         return "OPTIONS";
      case 8:
         return "TRACE";
      default:
         throw null;
      }
   }

   public static String methodToStringOrNull(int method) {
      switch(method) {
      case 1:
         return "GET";
      case 2:
         return "POST";
      case 3:
         return "PUT";
      case 4:
         return "DELETE";
      case 5:
         return "PATCH";
      case 6:
         return "HEAD";
      case 7:
         return "OPTIONS";
      case 8:
         return "TRACE";
      default:
         return "null";
      }
   }

   public static String lightDarkStyleName(int style) {
      switch(style) {
      case 1:
         return "LIGHT_WITH_BACKGROUND";
      case 2:
         return "LIGHT_WITHOUT_BACKGROUND";
      case 3:
         return "DARK_WITH_BACKGROUND";
      case 4:
         return "DARK_WITHOUT_BACKGROUND";
      default:
         return "null";
      }
   }

   public static String modeName(int mode) {
      switch(mode) {
      case 1:
         return "NONE";
      case 2:
         return "DEFAULT";
      case 3:
         return "CUSTOM";
      default:
         return "null";
      }
   }

   public static String changeTypeName(int changeType) {
      switch(changeType) {
      case 1:
         return "NONE";
      case 2:
         return "ADDING";
      case 3:
         return "REMOVING";
      default:
         return "null";
      }
   }

   public static String visibilityName(int visibility) {
      switch(visibility) {
      case 1:
         return "REMOVED";
      case 2:
         return "VISIBLE";
      case 3:
         return "GONE";
      case 4:
         return "INVISIBLE";
      default:
         return "null";
      }
   }

   public static String compositeModeName(int mode) {
      switch(mode) {
      case 1:
         return "MERGE";
      case 2:
         return "ADD";
      case 3:
         return "SUBTRACT";
      case 4:
         return "INTERSECT";
      case 5:
         return "EXCLUDE_INTERSECTIONS";
      default:
         return "null";
      }
   }

   public static String layerTypeName(int layerType) {
      switch(layerType) {
      case 1:
         return "PRE_COMP";
      case 2:
         return "SOLID";
      case 3:
         return "IMAGE";
      case 4:
         return "NULL";
      case 5:
         return "SHAPE";
      case 6:
         return "TEXT";
      case 7:
         return "UNKNOWN";
      default:
         return "null";
      }
   }

   public static String varianceBoundName(int bound) {
      switch(bound) {
      case 1:
         return "INFLEXIBLE";
      case 2:
         return "FLEXIBLE_UPPER_BOUND";
      case 3:
         return "FLEXIBLE_LOWER_BOUND";
      default:
         return "null";
      }
   }

   public static String jsonTokenName(int token) {
      switch(token) {
      case 1:
         return "BEGIN_ARRAY";
      case 2:
         return "END_ARRAY";
      case 3:
         return "BEGIN_OBJECT";
      case 4:
         return "END_OBJECT";
      case 5:
         return "NAME";
      case 6:
         return "STRING";
      case 7:
         return "NUMBER";
      case 8:
         return "BOOLEAN";
      case 9:
         return "NULL";
      case 10:
         return "END_DOCUMENT";
      default:
         return "null";
      }
   }

   public static String supertypeKindName(int kind) {
      switch(kind) {
      case 1:
         return "SUPERTYPE";
      case 2:
         return "COMMON";
      default:
         return "null";
      }
   }

   public static String varianceName(int variance) {
      switch(variance) {
      case 1:
         return "INVARIANT";
      case 2:
         return "IN";
      case 3:
         return "OUT";
      default:
         return "null";
      }
   }

   public static int parseMethod(String name) {
      if (name != null) {
         if (name.equals("GET")) {
            return 1;
         } else if (name.equals("POST")) {
            return 2;
         } else if (name.equals("PUT")) {
            return 3;
         } else if (name.equals("DELETE")) {
            return 4;
         } else if (name.equals("PATCH")) {
            return 5;
         } else if (name.equals("HEAD")) {
            return 6;
         } else if (name.equals("OPTIONS")) {
            return 7;
         } else if (name.equals("TRACE")) {
            return 8;
         } else {
            throw new IllegalArgumentException("No enum constant org.jsoup.Connection.Method.".concat(name));
         }
      } else {
         throw new NullPointerException("Name is null");
      }
   }

   public static final void applyVisibility(int state, View view) {
      switch(state) {
      case 0:
         throw null;
      case 1:
         ViewGroup parent = (ViewGroup)view.getParent();
         if (parent != null) {
            if (Log.isLoggable("FragmentManager", 2)) {
               Log.v("FragmentManager", "SpecialEffectsController: Removing view " + view + " from container " + parent);
            }

            parent.removeView(view);
         }
         return;
      case 2:
         if (Log.isLoggable("FragmentManager", 2)) {
            Log.v("FragmentManager", "SpecialEffectsController: Setting view " + view + " to VISIBLE");
         }

         view.setVisibility(View.VISIBLE);
         return;
      case 3:
         if (Log.isLoggable("FragmentManager", 2)) {
            Log.v("FragmentManager", "SpecialEffectsController: Setting view " + view + " to GONE");
         }

         view.setVisibility(View.GONE);
         return;
      case 4:
         if (Log.isLoggable("FragmentManager", 2)) {
            Log.v("FragmentManager", "SpecialEffectsController: Setting view " + view + " to INVISIBLE");
         }

         view.setVisibility(View.INVISIBLE);
         return;
      }
   }

   public static int visibilityToState(int visibility) {
      switch(visibility) {
      case 0:
         return 2;
      case 4:
         return 4;
      case 8:
         return 3;
      default:
         throw new IllegalArgumentException(concatWithInt("Unknown visibility ", visibility));
      }
   }

   public static int effectiveState(View view) {
      return view.getAlpha() == 0.0F && view.getVisibility() == 0 ? 4 : visibilityToState(view.getVisibility());
   }

   public static String channelName(int channel) {
      switch(channel) {
      case 1:
         return "dvc";
      case 2:
         return "uix";
      default:
         throw null;
      }
   }

   // Any non-null argument fails with ClassCastException.
   public static void throwIfNotNullParcelable(Parcelable parcelable) {
      if (parcelable != null) {
         throw new ClassCastException();
      }
   }

   public static void throwIfNotNullView(View view) {
      if (view != null) {
         throw new ClassCastException();
      }
   }

   public static void throwIfNotNullObject(Object value) {
      if (value != null) {
         throw new ClassCastException();
      }
   }

   public static void rejectNonNullHolder(ApiOptions holder) {
      if (holder != null) {
         throw new ClassCastException();
      }
   }

   public static void rejectNonNullResult(Element element) {
      if (element != null) {
         throw new ClassCastException();
      }
   }

   public static String prefixForKind(int kind) {
      switch(kind) {
      case 1:
         return "\u0002";
      case 2:
         return "\u0004";
      case 3:
         return "\u0006";
      default:
         throw null;
      }
   }

   public static void logError(String message, Exception error, String tag) {
      Log.e(tag, new StringBuilder(message).append(error).toString());
   }

   public static boolean isEnabledFor(int kind) {
      switch(kind) {
      case 1:
         return false;
      case 2:
         return true;
      case 3:
         return true;
      case 4:
         return false;
      case 5:
         return true;
      case 6:
         return false;
      case 7:
         return false;
      case 8:
         return false;
      default:
         throw null;
      }
   }

   public static String diagnosticMessage(int kind) {
      switch(kind) {
      case 1:
         return "No member resolution should be done on captured type, it used only during constraint system resolution";
      case 2:
         return "Scope for integer literal type (%s)";
      case 3:
         return "Error scope for erased receiver type";
      case 4:
         return "Scope for abbreviation %s";
      case 5:
         return "Scope for stub type %s";
      case 6:
         return "A scope for common supertype which is not a normal classifier";
      case 7:
         return "Scope for error type %s";
      case 8:
         return "Scope for unsupported type %s";
      case 9:
         return "Error scope for class %s with arguments: %s";
      case 10:
         return "Error resolution candidate for call %s";
      default:
         throw null;
      }
   }

   public static boolean isFlagSetFor(int kind) {
      switch(kind) {
      case 1:
         return false;
      case 2:
         return true;
      case 3:
         return false;
      case 4:
         return true;
      default:
         throw null;
      }
   }

   public static boolean isOptionalFor(int kind) {
      switch(kind) {
      case 1:
         return false;
      case 2:
         return false;
      case 3:
         return true;
      case 4:
         return true;
      default:
         throw null;
      }
   }

   public static String suffixForKind(int kind) {
      switch(kind) {
      case 1:
         return "\u0003";
      case 2:
         return "\u0005";
      case 3:
         return "\u0007";
      default:
         throw null;
      }
   }

   public static int searchHintColor(int style) {
      switch(style) {
      case 1:
         return R.color.sesl_search_view_background_hint_text_color_light;
      case 2:
         return R.color.sesl_search_view_hint_text_color;
      case 3:
         return R.color.sesl_search_view_background_hint_text_color_dark;
      case 4:
         return R.color.sesl_search_view_hint_text_color_dark;
      default:
         throw null;
      }
   }

   public static int searchIconColor(int style) {
      switch(style) {
      case 1:
         return R.color.sesl_search_view_background_icon_color_light;
      case 2:
         return R.color.sesl_search_view_icon_color;
      case 3:
         return R.color.sesl_search_view_background_icon_color_dark;
      case 4:
         return R.color.sesl_search_view_icon_color_dark;
      default:
         throw null;
      }
   }

   public static int searchTextColor(int style) {
      switch(style) {
      case 1:
         return R.color.sesl_search_view_background_text_color_light;
      case 2:
         return R.color.sesl_search_view_text_color;
      case 3:
         return R.color.sesl_search_view_background_text_color_dark;
      case 4:
         return R.color.sesl_search_view_text_color_dark;
      default:
         throw null;
      }
   }

   public static String methodNameOf(int method) {
      switch(method) {
      case 1:
         return "GET";
      case 2:
         return "POST";
      default:
         throw null;
      }
   }

   public static String concatWithInt(String prefix, int value) {
      return (new StringBuilder(prefix)).append(value).toString();
   }

   public static String concat2(String first, String second) {
      return (new StringBuilder(first)).append(second).toString();
   }

   public static String concat3(String first, String second, String third) {
      return (new StringBuilder(first)).append(second).append(third).toString();
   }

   public static String appendTwo(StringBuilder builder, String first, String second) {
      builder.append(first);
      builder.append(second);
      return builder.toString();
   }

   public static StringBuilder buildSegments(String prefix, int value, String suffix) {
      return (new StringBuilder(prefix)).append(value).append(suffix);
   }
}
