/*
 * Maps a brand number to its shop banner drawable and shop-now icon resource through two parallel
 * arrays indexed by brand.
 */
package com.pelvizo.companion.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.chrysler.companion.R;

/** Brands: 0 Pelvizo, 1 Chrysler, 2 Dodge, 3 Ram, 4 Jeep, 5 Fiat; others get brand 0's art. */
public class BrandUtil {

    /**
     * Both arrays must keep the same length and order, since knownBrand checks only this array's
     * length.
     */
    private static final int[] SHOP_BANNERS = {R.drawable.banner_pelvizo, R.drawable.banner_chrysler,
            R.drawable.banner_dodge, R.drawable.banner_ram, R.drawable.banner_jeep, R.drawable.banner_fiat};

    private static final int[] SHOP_NOW_ICONS = {R.drawable.shop_now_pelvizo, R.drawable.shop_now_chrysler,
            R.drawable.shop_now_dodge, R.drawable.shop_now_ram, R.drawable.shop_now_jeep, R.drawable.shop_now_fiat};

    public static Drawable getShopBannerImage(Context context, int brand) {
        return ContextCompat.getDrawable(context, SHOP_BANNERS[knownBrand(brand)]);
    }

    public static int getBrandShareIcon(int brand) {
        return SHOP_NOW_ICONS[knownBrand(brand)];
    }

    private static int knownBrand(int brand) {
        // Out-of-range numbers fall back to 0: brand 6 or -1 gives index 0, while brand 3 stays 3.
        // Brand 0 itself also takes the fallback branch, with the same result.
        return brand > 0 && brand < SHOP_BANNERS.length ? brand : 0;
    }
}
