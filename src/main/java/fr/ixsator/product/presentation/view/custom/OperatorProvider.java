package fr.ixsator.product.presentation.view.custom;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/**
 * Finds the logos of the transport operators among the drawables: an operator's logo is named
 * generated__operator_logo_ID, its additional logo generated__operator_additional_logo_ID.
 */
public class OperatorProvider {

    /**
     * @return the logo, null when the operator has none
     */
    public Drawable getProviderLogo(Context context, int providerId) {
        return findDrawable(context, "generated__operator_logo_" + providerId);
    }

    /**
     * @return the additional logo, null when the operator has none
     */
    public Drawable getProviderAdditionalLogo(Context context, int providerId) {
        return findDrawable(context, "generated__operator_additional_logo_" + providerId);
    }

    private static Drawable findDrawable(Context context, String name) {
        int drawable = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        return drawable == 0 ? null : ContextCompat.getDrawable(context, drawable);
    }
}
