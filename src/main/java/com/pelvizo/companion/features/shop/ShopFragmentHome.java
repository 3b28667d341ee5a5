/*
 * Builds and drives the shop tab of the main screen. It logs an analytics event when its view is
 * inflated and looks up the store rows once the view exists. On every resume it re-applies the
 * brand-specific banner, icons and styled text, then wires the rows to onClick. A row click logs a
 * CTA action and opens one of the fixed store addresses in a web activity. Drawer selections
 * arrive through getClickedNavigationDrawerItem, where each index posts a delayed task that opens
 * a screen, asks for location permission or signs out. View fields are filled in onViewCreated and
 * read only in refreshData and onClick, which the fragment lifecycle runs later through onResume.
 */
package com.pelvizo.companion.features.shop;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.text.style.SubscriptSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.collection.ArrayMap;
import androidx.core.content.ContextCompat;

import com.chrysler.companion.R;
import com.pelvizo.companion.PelvizoApp;
import com.pelvizo.companion.analytics.AnalyticsUtil;
import com.pelvizo.companion.base.MainActivityFragment;
import com.pelvizo.companion.components.EnvironmentSwitcher;
import com.pelvizo.companion.features.main.MainActivity;
import com.pelvizo.companion.navigation_drawer.CompanyCarActivity;
import com.pelvizo.companion.navigation_drawer.CustomerCareActivity;
import com.pelvizo.companion.navigation_drawer.DocumentAccidentActivity;
import com.pelvizo.companion.navigation_drawer.FAQActivity;
import com.pelvizo.companion.navigation_drawer.FingerprintAuthenticationActivity;
import com.pelvizo.companion.navigation_drawer.LegalInfoActivity;
import com.pelvizo.companion.navigation_drawer.UConnectActivity;
import com.pelvizo.companion.navigation_drawer.YourAccountActivity;
import com.pelvizo.companion.navigation_drawer.YourGarageActivity;
import com.pelvizo.companion.statemanagement.UserManagerInterface;
import com.pelvizo.companion.util.AlertDialogUtil;
import com.pelvizo.companion.util.BrandUtil;
import com.pelvizo.companion.util.NavigationUtil;
import com.pelvizo.companion.util.Util;
import com.pelvizo.companion.views.CustomFontTextView;

/**
 * Serves as its own click listener for every store row and as the drawer listener. One onClick
 * therefore switches on view id, and one drawer method switches on item index.
 */
public class ShopFragmentHome extends MainActivityFragment implements View.OnClickListener, MainActivityFragment.MainActivityTabHomeFragmentInterface, MainActivity.NavigationDrawerListener {

    /**
     * Filled once in onCreate. The sign-out branch reads the user again from pelvizoApp when it
     * runs, rather than using this field.
     */
    UserManagerInterface currentUser;
    /**
     * Application singleton cached in onCreate. refreshData calls PelvizoApp.getInstance()
     * directly instead of using this field.
     */
    PelvizoApp pelvizoApp;

    /**
     * Targets passed to Util.startWebActivity from onClick. DIRECT_CONNECTION serves both
     * direct-connection rows, because they share one view id.
     */
    private static final String PARTS_STORE = "https://store.pelvizo.com/parts/";
    private static final String DIRECT_CONNECTION = "https://www.dcperformance.com/";
    private static final String ACCESSORIES_STORE = "https://store.pelvizo.com";
    private static final String AMAZON_STORE = "https://www.amazon.com/stores/node/2596817011?_encoding=UTF8&field-lbr_brands_browse-bin=Pelvizo&ref_=bl_dp_s_web_2596817011";

    /**
     * Replaced with the current brand's banner on each refreshData.
     */
    private ImageView imgBanner;

    private LinearLayout llPelvizoPartsStore;
    private CustomFontTextView txvPartsHeading;
    private CustomFontTextView txvPartsDescription;
    private ImageView imgPartsStore;

    private LinearLayout llPelvizoAccessoriesStore;
    private CustomFontTextView txvAccessoriesHeading;
    private CustomFontTextView txvAccessoriesDescription;
    private ImageView imgAccessoriesStore;

    private LinearLayout llPelvizoAmazonStore;
    private CustomFontTextView txvAmazonHeading;
    private CustomFontTextView txvAmazonDescription;
    private ImageView imgAmazonStore;


    /**
     * The next three fields come from inside mDirectConnectionDodgeContainer, and the three after
     * them from mDirectConnectionContainer. Both containers hold views with the same ids, which is
     * why each is searched separately instead of the fragment root.
     */
    private LinearLayout mLlDirectConnectionDodge;
    private ImageView mImgDirectConnectionDodge;
    private CustomFontTextView mTxvDirectConnectionDodgeDescription;

    private LinearLayout mLlDirectConnection;
    private ImageView mImgDirectConnection;
    private CustomFontTextView mTxvDirectConnectionDescription;

    /**
     * After refreshData exactly one of these two is VISIBLE and the other is GONE, chosen by the
     * app flavor brand.
     */
    private View mDirectConnectionDodgeContainer, mDirectConnectionContainer;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cached here, before onCreateView runs, so later callbacks can use pelvizoApp and
        // currentUser.
        pelvizoApp = PelvizoApp.getInstance();
        currentUser = pelvizoApp.getCurrentUser();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Logged on every inflation, so a return to the tab after its view was destroyed records
        // the section again.
        ArrayMap<String, String> data = new ArrayMap<>();
        data.put("section", "sectionShop");
        data.put("subsection", "subSectionShop");
        AnalyticsUtil.adobeTrackAction("subsection", data);

        // attachToRoot is false because the fragment framework adds the returned view to container
        // itself; passing true would attach it twice.
        return inflater.inflate(R.layout.fragment_shop_home, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Sets up the shared toolbar through the inherited callback: no back button, the shop
        // title and heading, and the hamburger icon with the hamburger_icon string.
        pelvizoFragmentCallback.showToolbarBackButton(false, null, null);
        pelvizoFragmentCallback.setToolbarTitle(getString(R.string.about_pelvizo_shop), getString(R.string.about_pelvizo_shop_heading), true);
        pelvizoFragmentCallback.showToolbarHamburgerIcon(true, getString(R.string.hamburger_icon), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        // Only lookups happen here. Content is set later in refreshData, which runs on every
        // resume, so a brand change is picked up whenever the tab returns to the foreground.
        imgBanner = view.findViewById(R.id.img_frg_shop_home_banner);

        txvPartsHeading = view.findViewById(R.id.txv_frg_shop_home_parts_store_heading);
        txvPartsDescription = view.findViewById(R.id.txv_frg_shop_home_parts_store_description);

        txvAccessoriesHeading = view.findViewById(R.id.txv_frg_shop_home_accessories_store_heading);
        txvAccessoriesDescription = view.findViewById(R.id.txv_frg_shop_home_accessories_store_description);

        txvAmazonHeading = view.findViewById(R.id.txv_frg_shop_home_amazon_store_heading);
        txvAmazonDescription = view.findViewById(R.id.txv_frg_shop_home_amazon_store_description);

        llPelvizoPartsStore = view.findViewById(R.id.ll_frg_shop_home_parts_store);
        imgPartsStore = view.findViewById(R.id.img_frg_shop_home_parts_store_shop_now);

        llPelvizoAccessoriesStore = view.findViewById(R.id.ll_frg_shop_home_accessories_store);
        imgAccessoriesStore = view.findViewById(R.id.img_frg_shop_home_accessories_store_shop_now);

        llPelvizoAmazonStore = view.findViewById(R.id.ll_frg_shop_home_amazon_store);
        imgAmazonStore = view.findViewById(R.id.img_frg_shop_home_amazon_store_shop_now);
        

        // The two included direct-connection layouts. The rows inside them are looked up next,
        // through each container.
        mDirectConnectionDodgeContainer = view.findViewById(R.id.vw_frg_shop_home_direct_connection_dodge);
        mDirectConnectionContainer = view.findViewById(R.id.vw_frg_shop_home_direct_connection);


        // Searching inside each container keeps the two same-id views apart. A lookup from view
        // would return only the first match in the tree.
        mLlDirectConnectionDodge = mDirectConnectionDodgeContainer.findViewById(R.id.ll_vw_shop_home_direct_connection);
        mImgDirectConnectionDodge = mDirectConnectionDodgeContainer.findViewById(R.id.img_vw_shop_home_direct_connection_shop_now);
        mTxvDirectConnectionDodgeDescription = mDirectConnectionDodgeContainer.findViewById(R.id.txv_vw_shop_home_direct_connection_description);


        mLlDirectConnection = mDirectConnectionContainer.findViewById(R.id.ll_vw_shop_home_direct_connection);
        mImgDirectConnection = mDirectConnectionContainer.findViewById(R.id.img_vw_shop_home_direct_connection_shop_now);
        mTxvDirectConnectionDescription = mDirectConnectionContainer.findViewById(R.id.txv_vw_shop_home_direct_connection_description);



    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs after onViewCreated in the lifecycle, so every view field used by refreshData is
        // already assigned.
        refreshData();
    }

    private void refreshData() {

        // Read once and used for the banner, the accessories text and every shop-now icon, so all
        // parts of the screen follow the same brand value.
        int currentBrand = PelvizoApp.getInstance().getCurrentBrand();

        imgBanner.setImageDrawable(BrandUtil.getShopBannerImage(getContext(), currentBrand));

        // Headings go through setSubScript, which lowers a registered sign if one is present. The
        // parts description is set as plain text with no span handling.
        setSubScript(txvPartsHeading, getResources().getString(R.string.pelvizo_parts_store));
        txvPartsDescription.setText(getResources().getString(R.string.pelvizo_parts_store_description));

        setSubScript(txvAccessoriesHeading, getResources().getString(R.string.pelvizo_accesories_store));

        // The brand value selects which accessories description string is shown, and every other
        // value falls back to the second string. Both strings get the subscript and bold treatment
        // of setSubScriptWithBold.
        if (currentBrand == 4) {
            setSubScriptWithBold(txvAccessoriesDescription, getResources().getString(R.string.pelvizo_accessories_store_jeep_description));
        } else {
            setSubScriptWithBold(txvAccessoriesDescription, getResources().getString(R.string.pelvizo_accessories_store_chrysler_dodge_ram_fiat_description));
        }

        setSubScript(txvAmazonHeading, getResources().getString(R.string.pelvizo_amazon_store));
        setSubScript(txvAmazonDescription, getResources().getString(R.string.pelvizo_amazon_store_description));

        // All three shop-now icons use the same drawable resource id returned by
        // BrandUtil.getBrandShareIcon for the current brand.
        imgPartsStore.setImageDrawable(ContextCompat.getDrawable(getContext(), BrandUtil.getBrandShareIcon(currentBrand)));

        imgAccessoriesStore.setImageDrawable(ContextCompat.getDrawable(getContext(), BrandUtil.getBrandShareIcon(currentBrand)));

        imgAmazonStore.setImageDrawable(ContextCompat.getDrawable(getContext(), BrandUtil.getBrandShareIcon(currentBrand)));


        // The container choice depends on the app flavor brand, not on currentBrand. A flavor
        // value of 0 or 6 shows the first container, and any other value shows the second. Both
        // branches then fill their own container the same way.
        if (PelvizoApp.getInstance().getAppFlavorBrand() == 0 || 6 == PelvizoApp.getInstance().getAppFlavorBrand()) {

            mDirectConnectionDodgeContainer.setVisibility(View.VISIBLE);
            mDirectConnectionContainer.setVisibility(View.GONE);

            mImgDirectConnectionDodge.setImageDrawable(ContextCompat.getDrawable(getContext(), BrandUtil.getBrandShareIcon(currentBrand)));
            SpannableString descriptionText = new SpannableString(getResources().getString(R.string.direct_connection_shop_tab_description));
            // Bolds characters 0 through 14, since the end index 15 is exclusive. The description
            // string must be at least 15 characters long, or setSpan throws
            // IndexOutOfBoundsException.
            descriptionText.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, 15, 0);
            mTxvDirectConnectionDodgeDescription.setText(descriptionText);

        } else {

            // Mirror of the branch above. Hiding with GONE rather than INVISIBLE also frees the
            // space of the unused container.
            mDirectConnectionDodgeContainer.setVisibility(View.GONE);
            mDirectConnectionContainer.setVisibility(View.VISIBLE);

            mImgDirectConnection.setImageDrawable(ContextCompat.getDrawable(getContext(), BrandUtil.getBrandShareIcon(currentBrand)));
            SpannableString descriptionText = new SpannableString(getResources().getString(R.string.direct_connection_shop_tab_description));
            descriptionText.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, 15, 0);
            mTxvDirectConnectionDescription.setText(descriptionText);
        }

        // A View keeps a single OnClickListener, so setting these on every resume replaces the old
        // ones rather than stacking them. Both direct-connection rows are registered, but the GONE
        // one cannot be clicked.
        llPelvizoPartsStore.setOnClickListener(this);
        llPelvizoAccessoriesStore.setOnClickListener(this);
        llPelvizoAmazonStore.setOnClickListener(this);
        mLlDirectConnection.setOnClickListener(this);
        mLlDirectConnectionDodge.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {

        // Both direct-connection rows carry the id ll_vw_shop_home_direct_connection, so the last
        // branch serves whichever one is visible. Any other id matches no branch and nothing
        // happens.
        int id = view.getId();
        if (id == R.id.ll_frg_shop_home_parts_store) {
            // Each branch logs a CTA action with its own row label and the shop title, then opens
            // its store constant from the inherited activity.
            AnalyticsUtil.adobeTrackAction("ctaClick", true, "ctaClick", "Shop Now Parts", getString(R.string.about_pelvizo_shop));
            Util.startWebActivity(activity, PARTS_STORE);
        } else if (id == R.id.ll_frg_shop_home_accessories_store) {
            AnalyticsUtil.adobeTrackAction("ctaClick", true, "ctaClick", "Shop Now Accessories", getString(R.string.about_pelvizo_shop));
            Util.startWebActivity(activity, ACCESSORIES_STORE);
        } else if (id == R.id.ll_frg_shop_home_amazon_store) {
            AnalyticsUtil.adobeTrackAction("ctaClick", true, "ctaClick", "Shop Now Amazon", getString(R.string.about_pelvizo_shop));
            Util.startWebActivity(activity, AMAZON_STORE);
        } else if (id == R.id.ll_vw_shop_home_direct_connection) {
            AnalyticsUtil.adobeTrackAction("ctaClick", true, "ctaClick", "Shop Now Direct Connection", getString(R.string.about_pelvizo_shop));
            Util.startWebActivity(activity, DIRECT_CONNECTION);
        }
    }

    /**
     * Lowers only the first U+00AE registered sign. Example: for "Parts®", indexOf returns 5, so
     * the span covers 5 to 6. If the sign is missing (-1) or is the first character (0), the
     * string is set without styling. Later occurrences are never styled.
     */
    private void setSubScript(CustomFontTextView txvHeading, String strText) {

        SpannableString spannedText = new SpannableString(strText);
        int index = strText.indexOf('\u00AE');

        if (index > 0) {
            spannedText.setSpan(new SubscriptSpan(), index, index + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            txvHeading.setText(spannedText);
        } else {
            // Plain String here rather than the SpannableString, because there is nothing to
            // style.
            txvHeading.setText(strText);
        }
    }

    /**
     * Same lookup as setSubScript, with an added bold span, and used for the accessories
     * description.
     */
    private void setSubScriptWithBold(CustomFontTextView txvHeading, String strText) {

        SpannableString spannedText = new SpannableString(strText);
        // This follows the same rules as setSubScript: only the first U+00AE, and only when it is
        // past position 0. The text up to and including that sign is also bold.
        int index = strText.indexOf('\u00AE');

        if (index > 0) {
            spannedText.setSpan(new SubscriptSpan(), index, index + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Example: in "Store® gear" the sign is at 4, so the subscript covers 4 to 5 and bold
            // covers 0 to 5, leaving " gear" regular.
            spannedText.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, index + 1, 0);
            txvHeading.setText(spannedText);
        } else {
            txvHeading.setText(strText);
        }
    }

    @Override
    public void getClickedNavigationDrawerItem(final int navIndex) {
        switch (navIndex) {
            case 0:
                // Cases that open a screen call startActivity and then overridePendingTransition
                // with slide_in_up_fast as the enter animation and stay as the exit animation. The
                // transition call must follow startActivity to apply to that launch.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent garageActivity = new Intent(activity, YourGarageActivity.class);
                        startActivity(garageActivity);
                        activity.overridePendingTransition(R.anim.slide_in_up_fast, R.anim.stay);
                    }
                }, 300);
                break;

            case 1:
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Starts no screen itself. The host activity's askForLocationPermission
                        // receives 0.
                        activity.askForLocationPermission(0);
                    }
                }, 300);
                break;

            case 2:
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent yourAccountActivity = new Intent(activity, YourAccountActivity.class);
                        startActivity(yourAccountActivity);
                        activity.overridePendingTransition(R.anim.slide_in_up_fast, R.anim.stay);
                    }
                }, 300);
                break;

            case 3:
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent companyCarActivity = new Intent(activity, CompanyCarActivity.class);
                        startActivity(companyCarActivity);
                        activity.overridePendingTransition(R.anim.slide_in_up_fast, R.anim.stay);
                    }
                }, 300);
                break;

            case 4:
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent fingerprintActivity = new Intent(activity, FingerprintAuthenticationActivity.class);
                        startActivity(fingerprintActivity);
                        activity.overridePendingTransition(R.anim.slide_in_up_fast, R.anim.stay);
                    }
                }, 300);
                break;

            case 5: {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent faqActivity = new Intent(activity, FAQActivity.class);
                        startActivity(faqActivity);
                        activity.overridePendingTransition(R.anim.slide_in_up_fast, R.anim.stay);
                    }
                }, 300);
                break;
            }

            case 6:
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent customerCareActivity = new Intent(activity, CustomerCareActivity.class);
                        // Passes launch type 0 under the key fragment_customer_care_launch_type.
                        customerCareActivity.putExtra("fragment_customer_care_launch_type", 0);
                        startActivity(customerCareActivity);
                        activity.overridePendingTransition(R.anim.slide_in_up_fast, R.anim.stay);
                    }
                }, 300);
                break;

            case 7:
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent documentAccidentActivity = new Intent(activity, DocumentAccidentActivity.class);
                        startActivity(documentAccidentActivity);
                        activity.overridePendingTransition(R.anim.slide_in_up_fast, R.anim.stay);
                    }
                }, 300);
                break;

            case 8:
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent uConnectActivity = new Intent(activity, UConnectActivity.class);
                        startActivity(uConnectActivity);
                        activity.overridePendingTransition(R.anim.slide_in_up_fast, R.anim.stay);
                    }
                }, 300);
                break;

            case 9:
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent legalActivity = new Intent(activity, LegalInfoActivity.class);
                        // Cases 9 and 10 open the same LegalInfoActivity and differ only in which
                        // boolean extra key is set to true.
                        legalActivity.putExtra("fragment_type_legal_info", true);
                        startActivity(legalActivity);
                        activity.overridePendingTransition(R.anim.slide_in_up_fast, R.anim.stay);
                    }
                }, 300);
                break;

            case 10:
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent legalActivity = new Intent(activity, LegalInfoActivity.class);
                        legalActivity.putExtra("fragment_type_privacy", true);
                        startActivity(legalActivity);
                        activity.overridePendingTransition(R.anim.slide_in_up_fast, R.anim.stay);
                    }
                }, 300);
                break;

            case 11:
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                    }
                }, 300);
                break;

            case 12:
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Signed-in users must confirm in a dialog before sign-out, while guest
                        // users are signed out at once with no dialog. The user is read from
                        // pelvizoApp when the task runs, not from the cached currentUser field.
                        if (!pelvizoApp.getCurrentUser().isGuestUser()) {

                            // SignOut_Title serves as both the dialog title and the positive
                            // button label. The positive listener dismisses, logs the sign-out
                            // subsection, then navigates, and the negative listener only
                            // dismisses.
                            AlertDialogUtil.showDefaultDialog(getActivity(),
                                    R.string.SignOut_Title,
                                    R.string.SignOut_Body,
                                    R.string.SignOut_Title,
                                    R.string.App_Button_Cancel,
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            ArrayMap<String, String> data = new ArrayMap<>();
                                            data.put("section", "sectionOptions");
                                            data.put("subsection", "subSectionSignOut");
                                            AnalyticsUtil.adobeTrackAction("subsection", data);
                                            // Navigation comes after the analytics call, so the
                                            // event is recorded before the landing screen takes
                                            // over.
                                            NavigationUtil.signOutToLanding(getActivity());
                                        }
                                    }, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    }
                            );
                        } else {
                            NavigationUtil.signOutToLanding(getActivity());
                        }


                    }
                }, 300);
                break;

            case 13:
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Unlike the other launching cases, this one uses getActivity() and sets
                        // no transition, so the default animation applies.
                        Intent environmentIntent = new Intent(getActivity(), EnvironmentSwitcher.class);
                        startActivity(environmentIntent);
                    }
                }, 300);

                break;
        }
    }


}
