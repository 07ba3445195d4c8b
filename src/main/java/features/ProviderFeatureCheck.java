package features;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;

import app.provider.PassProviderContract;

/**
 * What the vault app's sign-in provider supports, and the row updates sent to it.
 */
public final class ProviderFeatureCheck {
    private ProviderFeatureCheck() {
    }

    /** True when the sign-in provider knows the digital_asset_link column. */
    public static boolean supportsDigitalAssetLink(ContentResolver resolver) {
        try (Cursor cursor = resolver.query(PassProviderContract.easySignInUri, new String[]{"digital_asset_link"}, "_id = -1", null, null)) {
            return cursor != null;
        } catch (RuntimeException e) {
            return false;
        }
    }

    public static boolean isSupported(ContentResolver resolver) {
        return supportsDigitalAssetLink(resolver);
    }

    public static boolean supportsExtendedProjection(ContentResolver resolver) {
        return supportsDigitalAssetLink(resolver);
    }

    /** Stamps the requesting package on the cursor's current sign-in row. */
    public static ContentProviderOperation buildPackageNameUpdate(Context context, Cursor cursor, String packageName) {
        String id = cursor.getString(cursor.getColumnIndexOrThrow("_id"));
        return ContentProviderOperation.newUpdate(PassProviderContract.easySignInUri)
                .withSelection("_id =?", new String[]{id})
                .withValue("package_name", packageName)
                .build();
    }
}
