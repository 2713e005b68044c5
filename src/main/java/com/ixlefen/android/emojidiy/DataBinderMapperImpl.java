/*
 * Maps this app's data-binding layouts to their binding classes for the androidx data binding
 * library, and maps tag strings and binding-variable ids back to layout ids and names. A request
 * starts as an R.layout resource id. INTERNAL_LAYOUT_ID_LOOKUP turns it into a small private id
 * from 1 to 50. getDataBinder then switches on that id, checks the root view's tag against the
 * exact expected string, and builds the matching binding class. The reverse paths go through two
 * nested holder classes: InnerLayoutIdLookup maps tag strings to resource ids, and BrIdLookup maps
 * variable ids to names. All three tables are static, filled once in static initializers and only
 * read after that.
 */
package com.ixlefen.android.emojidiy;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixlefen.android.emojidiy.databinding.ActivityCustomizeSmileysBindingImpl;
import com.ixlefen.android.emojidiy.databinding.ActivityEmojiPackDetailsBindingImpl;
import com.ixlefen.android.emojidiy.databinding.ActivityEmojisMakerBindingImpl;
import com.ixlefen.android.emojidiy.databinding.ActivityEmojisMakerCompletedBindingImpl;
import com.ixlefen.android.emojidiy.databinding.ActivityLibraryBindingImpl;
import com.ixlefen.android.emojidiy.databinding.ActivityLibraryDetailsBindingImpl;
import com.ixlefen.android.emojidiy.databinding.ActivityMainBindingImpl;
import com.ixlefen.android.emojidiy.databinding.ActivityMySmileysBindingImpl;
import com.ixlefen.android.emojidiy.databinding.ActivityRedesignEmojisBindingImpl;
import com.ixlefen.android.emojidiy.databinding.ActivityRemoveAdsBindingImpl;
import com.ixlefen.android.emojidiy.databinding.ActivitySettingsBindingImpl;
import com.ixlefen.android.emojidiy.databinding.ActivityUploadBindingImpl;
import com.ixlefen.android.emojidiy.databinding.BizPageEmptyOrExceptionBindingImpl;
import com.ixlefen.android.emojidiy.databinding.DialogAlertBindingImpl;
import com.ixlefen.android.emojidiy.databinding.DialogEmojiPackDetailsBillingBindingImpl;
import com.ixlefen.android.emojidiy.databinding.DialogEmojiPackDetailsDownloadBindingImpl;
import com.ixlefen.android.emojidiy.databinding.DialogEmojisDetailsBindingImpl;
import com.ixlefen.android.emojidiy.databinding.DialogNicknameBindingImpl;
import com.ixlefen.android.emojidiy.databinding.DialogTipsBindingImpl;
import com.ixlefen.android.emojidiy.databinding.FragmentCommunityBindingImpl;
import com.ixlefen.android.emojidiy.databinding.FragmentEmojiPackBindingImpl;
import com.ixlefen.android.emojidiy.databinding.FragmentEmojisBindingImpl;
import com.ixlefen.android.emojidiy.databinding.FragmentHomeBindingImpl;
import com.ixlefen.android.emojidiy.databinding.FragmentLibraryBindingImpl;
import com.ixlefen.android.emojidiy.databinding.FragmentMyEmojisBindingImpl;
import com.ixlefen.android.emojidiy.databinding.FragmentRecommendBindingImpl;
import com.ixlefen.android.emojidiy.databinding.FragmentSelectItemBindingImpl;
import com.ixlefen.android.emojidiy.databinding.ItemAdsBindingImpl;
import com.ixlefen.android.emojidiy.databinding.ItemCommunityBindingImpl;
import com.ixlefen.android.emojidiy.databinding.ItemCommunityHeaderBindingImpl;
import com.ixlefen.android.emojidiy.databinding.ItemCompletedBindingImpl;
import com.ixlefen.android.emojidiy.databinding.ItemCompletedHeaderBindingImpl;
import com.ixlefen.android.emojidiy.databinding.ItemEmojiPackBindingImpl;
import com.ixlefen.android.emojidiy.databinding.ItemEmojiPackDetailsBindingImpl;
import com.ixlefen.android.emojidiy.databinding.ItemEmojisBindingImpl;
import com.ixlefen.android.emojidiy.databinding.ItemEmojisDetailsBindingImpl;
import com.ixlefen.android.emojidiy.databinding.ItemLibraryBindingImpl;
import com.ixlefen.android.emojidiy.databinding.ItemRecommendBindingImpl;
import com.ixlefen.android.emojidiy.databinding.ItemRecommendDetailsAddBindingImpl;
import com.ixlefen.android.emojidiy.databinding.ItemRecommendDetailsAdsBindingImpl;
import com.ixlefen.android.emojidiy.databinding.ItemRecommendDetailsBillingBindingImpl;
import com.ixlefen.android.emojidiy.databinding.ItemRecommendDetailsBindingImpl;
import com.ixlefen.android.emojidiy.databinding.ItemRecommendDetailsEmojiBindingImpl;
import com.ixlefen.android.emojidiy.databinding.ItemRecommendDetailsShareBindingImpl;
import com.ixlefen.android.emojidiy.databinding.ItemRecommendItemBindingImpl;
import com.ixlefen.android.emojidiy.databinding.ItemSmileysBindingImpl;
import com.ixlefen.android.emojidiy.databinding.ItemSmileysShapeBindingImpl;
import com.ixlefen.android.emojidiy.databinding.LayoutFooterItemBindingImpl;
import com.ixlefen.android.emojidiy.databinding.ProductItemReferrerBindingImpl;
import com.ixlefen.android.emojidiy.databinding.ShowKeyboardDialogBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * One instance answers for every layout listed below, and it keeps no per-instance state. Each
 * method reads the static tables and either builds a new binding, returns a looked-up value, or
 * returns null or 0 for layouts and tags it does not know.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  
  /**
   * The private ids run from 1 to 50 with no gaps, one per layout, in the same order as the switch
   * cases in getDataBinder. None is 0, because 0 is what SparseIntArray.get returns for a missing
   * key, and getDataBinder treats 0 as "not mine". Adding a layout therefore needs four matching
   * edits: the next positive constant, a put in the static block, a case in the switch, and a tag
   * entry in InnerLayoutIdLookup.
   */
  private static final int LAYOUT_ACTIVITYCUSTOMIZESMILEYS = 1;
  
  private static final int LAYOUT_ACTIVITYEMOJIPACKDETAILS = 2;
  
  private static final int LAYOUT_ACTIVITYEMOJISMAKER = 3;
  
  private static final int LAYOUT_ACTIVITYEMOJISMAKERCOMPLETED = 4;
  
  private static final int LAYOUT_ACTIVITYLIBRARY = 5;
  
  private static final int LAYOUT_ACTIVITYLIBRARYDETAILS = 6;
  
  private static final int LAYOUT_ACTIVITYMAIN = 7;
  
  private static final int LAYOUT_ACTIVITYMYSMILEYS = 8;
  
  private static final int LAYOUT_ACTIVITYREDESIGNEMOJIS = 9;
  
  private static final int LAYOUT_ACTIVITYREMOVEADS = 10;
  
  private static final int LAYOUT_ACTIVITYSETTINGS = 11;
  
  private static final int LAYOUT_ACTIVITYUPLOAD = 12;
  
  private static final int LAYOUT_BIZPAGEEMPTYOREXCEPTION = 13;
  
  private static final int LAYOUT_DIALOGALERT = 14;
  
  private static final int LAYOUT_DIALOGEMOJIPACKDETAILSBILLING = 15;
  
  private static final int LAYOUT_DIALOGEMOJIPACKDETAILSDOWNLOAD = 16;
  
  private static final int LAYOUT_DIALOGEMOJISDETAILS = 17;
  
  private static final int LAYOUT_DIALOGNICKNAME = 18;
  
  private static final int LAYOUT_DIALOGTIPS = 19;
  
  private static final int LAYOUT_FRAGMENTCOMMUNITY = 20;
  
  private static final int LAYOUT_FRAGMENTEMOJIPACK = 21;
  
  private static final int LAYOUT_FRAGMENTEMOJIS = 22;
  
  private static final int LAYOUT_FRAGMENTHOME = 23;
  
  private static final int LAYOUT_FRAGMENTLIBRARY = 24;
  
  private static final int LAYOUT_FRAGMENTMYEMOJIS = 25;
  
  private static final int LAYOUT_FRAGMENTRECOMMEND = 26;
  
  private static final int LAYOUT_FRAGMENTSELECTITEM = 27;
  
  private static final int LAYOUT_ITEMADS = 28;
  
  private static final int LAYOUT_ITEMCOMMUNITY = 29;
  
  private static final int LAYOUT_ITEMCOMMUNITYHEADER = 30;
  
  private static final int LAYOUT_ITEMCOMPLETED = 31;
  
  private static final int LAYOUT_ITEMCOMPLETEDHEADER = 32;
  
  private static final int LAYOUT_ITEMEMOJIPACK = 33;
  
  private static final int LAYOUT_ITEMEMOJIPACKDETAILS = 34;
  
  private static final int LAYOUT_ITEMEMOJIS = 35;
  
  private static final int LAYOUT_ITEMEMOJISDETAILS = 36;
  
  private static final int LAYOUT_ITEMLIBRARY = 37;
  
  private static final int LAYOUT_ITEMRECOMMEND = 38;
  
  private static final int LAYOUT_ITEMRECOMMENDDETAILS = 39;
  
  private static final int LAYOUT_ITEMRECOMMENDDETAILSADD = 40;
  
  private static final int LAYOUT_ITEMRECOMMENDDETAILSADS = 41;
  
  private static final int LAYOUT_ITEMRECOMMENDDETAILSBILLING = 42;
  
  private static final int LAYOUT_ITEMRECOMMENDDETAILSEMOJI = 43;
  
  private static final int LAYOUT_ITEMRECOMMENDDETAILSSHARE = 44;
  
  private static final int LAYOUT_ITEMRECOMMENDITEM = 45;
  
  private static final int LAYOUT_ITEMSMILEYS = 46;
  
  private static final int LAYOUT_ITEMSMILEYSSHAPE = 47;
  
  private static final int LAYOUT_LAYOUTFOOTERITEM = 48;
  
  private static final int LAYOUT_PRODUCTITEMREFERRER = 49;
  
  /**
   * The highest id, 50, matches the initial capacity given to INTERNAL_LAYOUT_ID_LOOKUP and
   * InnerLayoutIdLookup.sKeys. That capacity is only a starting size, so adding entries past it
   * grows the tables rather than failing.
   */
  private static final int LAYOUT_SHOWKEYBOARDDIALOG = 50;
  
  /**
   * Keys are R.layout resource ids and values are the private ids above. The table is written only
   * inside the static block that follows, when the class initializes, and getDataBinder only reads
   * it afterwards.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(50);
  
  static {
    // Each put pairs one layout resource with its private id. If a layout were left out here,
    // getDataBinder would return null for it even though its switch case exists, because the
    // lookup would yield 0. Two puts with the same resource id would keep only the later private
    // id.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixlefen.android.emojidiy.R.layout.activity_customize_smileys, LAYOUT_ACTIVITYCUSTOMIZESMILEYS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixlefen.android.emojidiy.R.layout.activity_emoji_pack_details, LAYOUT_ACTIVITYEMOJIPACKDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixlefen.android.emojidiy.R.layout.activity_emojis_maker, LAYOUT_ACTIVITYEMOJISMAKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixlefen.android.emojidiy.R.layout.activity_emojis_maker_completed, LAYOUT_ACTIVITYEMOJISMAKERCOMPLETED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixlefen.android.emojidiy.R.layout.activity_library, LAYOUT_ACTIVITYLIBRARY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixlefen.android.emojidiy.R.layout.activity_library_details, LAYOUT_ACTIVITYLIBRARYDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixlefen.android.emojidiy.R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixlefen.android.emojidiy.R.layout.activity_my_smileys, LAYOUT_ACTIVITYMYSMILEYS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixlefen.android.emojidiy.R.layout.activity_redesign_emojis, LAYOUT_ACTIVITYREDESIGNEMOJIS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixlefen.android.emojidiy.R.layout.activity_remove_ads, LAYOUT_ACTIVITYREMOVEADS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixlefen.android.emojidiy.R.layout.activity_settings, LAYOUT_ACTIVITYSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixlefen.android.emojidiy.R.layout.activity_upload, LAYOUT_ACTIVITYUPLOAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixlefen.android.emojidiy.R.layout.biz_page_empty_or_exception, LAYOUT_BIZPAGEEMPTYOREXCEPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixlefen.android.emojidiy.R.layout.dialog_alert, LAYOUT_DIALOGALERT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixlefen.android.emojidiy.R.layout.dialog_emoji_pack_details_billing, LAYOUT_DIALOGEMOJIPACKDETAILSBILLING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixlefen.android.emojidiy.R.layout.dialog_emoji_pack_details_download, LAYOUT_DIALOGEMOJIPACKDETAILSDOWNLOAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixlefen.android.emojidiy.R.layout.dialog_emojis_details, LAYOUT_DIALOGEMOJISDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixlefen.android.emojidiy.R.layout.dialog_nickname, LAYOUT_DIALOGNICKNAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixlefen.android.emojidiy.R.layout.dialog_tips, LAYOUT_DIALOGTIPS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixlefen.android.emojidiy.R.layout.fragment_community, LAYOUT_FRAGMENTCOMMUNITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixlefen.android.emojidiy.R.layout.fragment_emoji_pack, LAYOUT_FRAGMENTEMOJIPACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixlefen.android.emojidiy.R.layout.fragment_emojis, LAYOUT_FRAGMENTEMOJIS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixlefen.android.emojidiy.R.layout.fragment_home, LAYOUT_FRAGMENTHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixlefen.android.emojidiy.R.layout.fragment_library, LAYOUT_FRAGMENTLIBRARY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixlefen.android.emojidiy.R.layout.fragment_my_emojis, LAYOUT_FRAGMENTMYEMOJIS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixlefen.android.emojidiy.R.layout.fragment_recommend, LAYOUT_FRAGMENTRECOMMEND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixlefen.android.emojidiy.R.layout.fragment_select_item, LAYOUT_FRAGMENTSELECTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixlefen.android.emojidiy.R.layout.item_ads, LAYOUT_ITEMADS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixlefen.android.emojidiy.R.layout.item_community, LAYOUT_ITEMCOMMUNITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixlefen.android.emojidiy.R.layout.item_community_header, LAYOUT_ITEMCOMMUNITYHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixlefen.android.emojidiy.R.layout.item_completed, LAYOUT_ITEMCOMPLETED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixlefen.android.emojidiy.R.layout.item_completed_header, LAYOUT_ITEMCOMPLETEDHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixlefen.android.emojidiy.R.layout.item_emoji_pack, LAYOUT_ITEMEMOJIPACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixlefen.android.emojidiy.R.layout.item_emoji_pack_details, LAYOUT_ITEMEMOJIPACKDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixlefen.android.emojidiy.R.layout.item_emojis, LAYOUT_ITEMEMOJIS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixlefen.android.emojidiy.R.layout.item_emojis_details, LAYOUT_ITEMEMOJISDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixlefen.android.emojidiy.R.layout.item_library, LAYOUT_ITEMLIBRARY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixlefen.android.emojidiy.R.layout.item_recommend, LAYOUT_ITEMRECOMMEND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixlefen.android.emojidiy.R.layout.item_recommend_details, LAYOUT_ITEMRECOMMENDDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixlefen.android.emojidiy.R.layout.item_recommend_details_add, LAYOUT_ITEMRECOMMENDDETAILSADD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixlefen.android.emojidiy.R.layout.item_recommend_details_ads, LAYOUT_ITEMRECOMMENDDETAILSADS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixlefen.android.emojidiy.R.layout.item_recommend_details_billing, LAYOUT_ITEMRECOMMENDDETAILSBILLING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixlefen.android.emojidiy.R.layout.item_recommend_details_emoji, LAYOUT_ITEMRECOMMENDDETAILSEMOJI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixlefen.android.emojidiy.R.layout.item_recommend_details_share, LAYOUT_ITEMRECOMMENDDETAILSSHARE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixlefen.android.emojidiy.R.layout.item_recommend_item, LAYOUT_ITEMRECOMMENDITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixlefen.android.emojidiy.R.layout.item_smileys, LAYOUT_ITEMSMILEYS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixlefen.android.emojidiy.R.layout.item_smileys_shape, LAYOUT_ITEMSMILEYSSHAPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixlefen.android.emojidiy.R.layout.layout_footer_item, LAYOUT_LAYOUTFOOTERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixlefen.android.emojidiy.R.layout.product_item_referrer, LAYOUT_PRODUCTITEMREFERRER);
    // After this last put the table holds 50 entries, one for each private id constant above.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.ixlefen.android.emojidiy.R.layout.show_keyboard_dialog, LAYOUT_SHOWKEYBOARDDIALOG);
  }
  
  /**
   * Returns the binder mappers of two library modules: the androidx base adapters first, then the
   * one in the com.chad.library package. Each call builds a new list holding new mapper instances,
   * so callers can keep or change the list without affecting later calls.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 2 matches the two adds that follow.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    return result;
  }
  
  /**
   * Resolves a binding-variable id to its name through BrIdLookup, which holds a single entry. Id
   * 0 gives "_all". Any other id, for example 5, gives null, because SparseArray.get returns null
   * for a missing key. The first call triggers BrIdLookup's static initializer.
   */
  @Override
  public String convertBrIdToString(int localId) {
    return BrIdLookup.brNames.get(localId);
  }
  
  /**
   * Builds the binding for a single root view in three steps. The resource id is mapped to a
   * private id, a known layout must carry a non-null tag, and the tag must equal that layout's
   * exact string. Worked example: layoutId R.layout.activity_main gives private id 7. A tag of
   * "layout/activity_main_0" then returns a new ActivityMainBindingImpl. A tag of
   * "layout/activity_main" throws IllegalArgumentException, and an unknown layoutId returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // SparseIntArray.get yields 0 for any resource id that was not put in the static block, for
    // instance a layout from a library module. It yields 1 to 50 for this app's layouts.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // The tag is read only for known layouts. An unknown layoutId skips straight to the final
    // return null, so a view without a tag is not an error on that path.
    if(localizedLayoutId > 0) {
      // Only the root view's tag decides which binding is built. The views inside it are left to
      // the binding constructor.
      final Object tag = view.getTag();
      // A known layout whose root has no tag is treated as a hard failure, a RuntimeException,
      // instead of a null result. This keeps a wrongly inflated view from being quietly left
      // unbound.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every private id from 1 to 50 has a case, and each case either returns a new binding or
      // throws. So with localizedLayoutId above 0 the switch never falls through to the final
      // return.
      switch(localizedLayoutId) {
        // Every case follows this pattern: the layout's private id selects the case, and then one
        // exact tag string is accepted.
        case  LAYOUT_ACTIVITYCUSTOMIZESMILEYS: {
          // equals is called on the string literal rather than on tag, so a tag that is not a
          // String just fails the comparison and reaches the throw below. It does not cause a
          // ClassCastException.
          if("layout/activity_customize_smileys_0".equals(tag)) {
            return new ActivityCustomizeSmileysBindingImpl(bindingComponent, view);
          }
          // The message names the layout and the tag actually found, which points to the view
          // whose tag does not match this layout.
          throw new IllegalArgumentException("The tag for activity_customize_smileys is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYEMOJIPACKDETAILS: {
          if("layout/activity_emoji_pack_details_0".equals(tag)) {
            return new ActivityEmojiPackDetailsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_emoji_pack_details is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYEMOJISMAKER: {
          if("layout/activity_emojis_maker_0".equals(tag)) {
            return new ActivityEmojisMakerBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_emojis_maker is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYEMOJISMAKERCOMPLETED: {
          if("layout/activity_emojis_maker_completed_0".equals(tag)) {
            return new ActivityEmojisMakerCompletedBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_emojis_maker_completed is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLIBRARY: {
          if("layout/activity_library_0".equals(tag)) {
            return new ActivityLibraryBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_library is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLIBRARYDETAILS: {
          if("layout/activity_library_details_0".equals(tag)) {
            return new ActivityLibraryDetailsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_library_details is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAIN: {
          if("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMYSMILEYS: {
          if("layout/activity_my_smileys_0".equals(tag)) {
            return new ActivityMySmileysBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_my_smileys is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYREDESIGNEMOJIS: {
          if("layout/activity_redesign_emojis_0".equals(tag)) {
            return new ActivityRedesignEmojisBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_redesign_emojis is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYREMOVEADS: {
          if("layout/activity_remove_ads_0".equals(tag)) {
            return new ActivityRemoveAdsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_remove_ads is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSETTINGS: {
          if("layout/activity_settings_0".equals(tag)) {
            return new ActivitySettingsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYUPLOAD: {
          if("layout/activity_upload_0".equals(tag)) {
            return new ActivityUploadBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_upload is invalid. Received: " + tag);
        }
        case  LAYOUT_BIZPAGEEMPTYOREXCEPTION: {
          if("layout/biz_page_empty_or_exception_0".equals(tag)) {
            // Unlike the other cases, this binding's constructor takes a View array. The single
            // view is wrapped in a one-element array so this path and the array overload below
            // reach the same constructor.
            return new BizPageEmptyOrExceptionBindingImpl(bindingComponent, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for biz_page_empty_or_exception is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGALERT: {
          if("layout/dialog_alert_0".equals(tag)) {
            return new DialogAlertBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_alert is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGEMOJIPACKDETAILSBILLING: {
          if("layout/dialog_emoji_pack_details_billing_0".equals(tag)) {
            return new DialogEmojiPackDetailsBillingBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_emoji_pack_details_billing is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGEMOJIPACKDETAILSDOWNLOAD: {
          if("layout/dialog_emoji_pack_details_download_0".equals(tag)) {
            return new DialogEmojiPackDetailsDownloadBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_emoji_pack_details_download is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGEMOJISDETAILS: {
          if("layout/dialog_emojis_details_0".equals(tag)) {
            return new DialogEmojisDetailsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_emojis_details is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGNICKNAME: {
          if("layout/dialog_nickname_0".equals(tag)) {
            return new DialogNicknameBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_nickname is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGTIPS: {
          if("layout/dialog_tips_0".equals(tag)) {
            return new DialogTipsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_tips is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCOMMUNITY: {
          if("layout/fragment_community_0".equals(tag)) {
            return new FragmentCommunityBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_community is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTEMOJIPACK: {
          if("layout/fragment_emoji_pack_0".equals(tag)) {
            return new FragmentEmojiPackBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_emoji_pack is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTEMOJIS: {
          if("layout/fragment_emojis_0".equals(tag)) {
            return new FragmentEmojisBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_emojis is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOME: {
          if("layout/fragment_home_0".equals(tag)) {
            return new FragmentHomeBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLIBRARY: {
          if("layout/fragment_library_0".equals(tag)) {
            return new FragmentLibraryBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_library is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMYEMOJIS: {
          if("layout/fragment_my_emojis_0".equals(tag)) {
            return new FragmentMyEmojisBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_my_emojis is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTRECOMMEND: {
          if("layout/fragment_recommend_0".equals(tag)) {
            return new FragmentRecommendBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_recommend is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSELECTITEM: {
          if("layout/fragment_select_item_0".equals(tag)) {
            return new FragmentSelectItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_select_item is invalid. Received: " + tag);
        }
        // The cases from here to the end cover item, footer and keyboard-dialog layouts. Each one
        // still requires its own exact tag, and none of them accepts another layout's tag.
        case  LAYOUT_ITEMADS: {
          if("layout/item_ads_0".equals(tag)) {
            return new ItemAdsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_ads is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCOMMUNITY: {
          if("layout/item_community_0".equals(tag)) {
            return new ItemCommunityBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_community is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCOMMUNITYHEADER: {
          if("layout/item_community_header_0".equals(tag)) {
            return new ItemCommunityHeaderBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_community_header is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCOMPLETED: {
          if("layout/item_completed_0".equals(tag)) {
            return new ItemCompletedBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_completed is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCOMPLETEDHEADER: {
          if("layout/item_completed_header_0".equals(tag)) {
            return new ItemCompletedHeaderBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_completed_header is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMEMOJIPACK: {
          if("layout/item_emoji_pack_0".equals(tag)) {
            return new ItemEmojiPackBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_emoji_pack is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMEMOJIPACKDETAILS: {
          if("layout/item_emoji_pack_details_0".equals(tag)) {
            return new ItemEmojiPackDetailsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_emoji_pack_details is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMEMOJIS: {
          if("layout/item_emojis_0".equals(tag)) {
            return new ItemEmojisBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_emojis is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMEMOJISDETAILS: {
          if("layout/item_emojis_details_0".equals(tag)) {
            return new ItemEmojisDetailsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_emojis_details is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLIBRARY: {
          if("layout/item_library_0".equals(tag)) {
            return new ItemLibraryBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_library is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMRECOMMEND: {
          if("layout/item_recommend_0".equals(tag)) {
            return new ItemRecommendBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_recommend is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMRECOMMENDDETAILS: {
          if("layout/item_recommend_details_0".equals(tag)) {
            return new ItemRecommendDetailsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_recommend_details is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMRECOMMENDDETAILSADD: {
          if("layout/item_recommend_details_add_0".equals(tag)) {
            return new ItemRecommendDetailsAddBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_recommend_details_add is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMRECOMMENDDETAILSADS: {
          if("layout/item_recommend_details_ads_0".equals(tag)) {
            return new ItemRecommendDetailsAdsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_recommend_details_ads is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMRECOMMENDDETAILSBILLING: {
          if("layout/item_recommend_details_billing_0".equals(tag)) {
            return new ItemRecommendDetailsBillingBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_recommend_details_billing is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMRECOMMENDDETAILSEMOJI: {
          if("layout/item_recommend_details_emoji_0".equals(tag)) {
            return new ItemRecommendDetailsEmojiBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_recommend_details_emoji is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMRECOMMENDDETAILSSHARE: {
          if("layout/item_recommend_details_share_0".equals(tag)) {
            return new ItemRecommendDetailsShareBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_recommend_details_share is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMRECOMMENDITEM: {
          if("layout/item_recommend_item_0".equals(tag)) {
            return new ItemRecommendItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_recommend_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSMILEYS: {
          if("layout/item_smileys_0".equals(tag)) {
            return new ItemSmileysBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_smileys is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSMILEYSSHAPE: {
          if("layout/item_smileys_shape_0".equals(tag)) {
            return new ItemSmileysShapeBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_smileys_shape is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTFOOTERITEM: {
          if("layout/layout_footer_item_0".equals(tag)) {
            return new LayoutFooterItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_footer_item is invalid. Received: " + tag);
        }
        case  LAYOUT_PRODUCTITEMREFERRER: {
          if("layout/product_item_referrer_0".equals(tag)) {
            return new ProductItemReferrerBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for product_item_referrer is invalid. Received: " + tag);
        }
        // The last case, private id 50. Removing any case while keeping its put would make that
        // layout fall out of the switch and return null instead of throwing.
        case  LAYOUT_SHOWKEYBOARDDIALOG: {
          if("layout/show_keyboard_dialog_0".equals(tag)) {
            return new ShowKeyboardDialogBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for show_keyboard_dialog is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when layoutId is not in INTERNAL_LAYOUT_ID_LOOKUP, since every known private id
    // returns or throws inside the switch.
    return null;
  }
  
  /**
   * The array overload for layouts whose binding is built from several root views. Only
   * biz_page_empty_or_exception is handled. Every other layout, known or not, ends in return null
   * here, even when its tag is correct.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // The null and empty checks come before any other work, so views[0] below cannot throw
    // ArrayIndexOutOfBoundsException or NullPointerException for an empty or null array.
    if(views == null || views.length == 0) {
      return null;
    }
    // This is the same lookup as the single-view overload: 0 means the layout is not listed, and 1
    // to 50 are this app's layouts.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked. Tags on views[1] and later are not read here.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has a single case. For any other known private id, for example 7 for
      // activity_main, it falls through without throwing and the method returns null.
      switch(localizedLayoutId) {
        case  LAYOUT_BIZPAGEEMPTYOREXCEPTION: {
          if("layout/biz_page_empty_or_exception_0".equals(tag)) {
            // The whole array is passed on unchanged, so the binding receives every root view, not
            // just the first.
            return new BizPageEmptyOrExceptionBindingImpl(bindingComponent, views);
          }
          throw new IllegalArgumentException("The tag for biz_page_empty_or_exception is invalid. Received: " + tag);
        }
      }
    }
    // Reached for an unknown layoutId, or for a known layout other than
    // biz_page_empty_or_exception.
    return null;
  }
  
  /**
   * The reverse of the tag check in getDataBinder: it turns a tag string into the R.layout
   * resource id it stands for. It returns 0 when the tag is null or not listed.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 before InnerLayoutIdLookup is touched, so its table is not initialized
    // for that call.
    if (tag == null) {
      return 0;
    }
    // Keys must match the whole string exactly. "layout/dialog_tips_0" gives R.layout.dialog_tips,
    // while "dialog_tips" or "layout/dialog_tips" give null.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null test is needed before unboxing the Integer, since unboxing null would throw
    // NullPointerException. A miss becomes 0, the same value as for a null tag.
    return tmpVal == null ? 0 : tmpVal;
  }
  
  /**
   * A holder class, so its table is built only when getLayoutId first reaches it with a non-null
   * tag, not when the outer class loads.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Keys are the same tag strings that getDataBinder compares against, and values are R.layout
     * resource ids. Renaming a tag means changing both places, or a tag that getDataBinder accepts
     * would map to 0 here.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(50);
    
    static {
      // Each put pairs a tag with its layout resource. The 50 puts follow the same order as the
      // private id constants, one per layout.
      sKeys.put("layout/activity_customize_smileys_0", com.ixlefen.android.emojidiy.R.layout.activity_customize_smileys);
      sKeys.put("layout/activity_emoji_pack_details_0", com.ixlefen.android.emojidiy.R.layout.activity_emoji_pack_details);
      sKeys.put("layout/activity_emojis_maker_0", com.ixlefen.android.emojidiy.R.layout.activity_emojis_maker);
      sKeys.put("layout/activity_emojis_maker_completed_0", com.ixlefen.android.emojidiy.R.layout.activity_emojis_maker_completed);
      sKeys.put("layout/activity_library_0", com.ixlefen.android.emojidiy.R.layout.activity_library);
      sKeys.put("layout/activity_library_details_0", com.ixlefen.android.emojidiy.R.layout.activity_library_details);
      sKeys.put("layout/activity_main_0", com.ixlefen.android.emojidiy.R.layout.activity_main);
      sKeys.put("layout/activity_my_smileys_0", com.ixlefen.android.emojidiy.R.layout.activity_my_smileys);
      sKeys.put("layout/activity_redesign_emojis_0", com.ixlefen.android.emojidiy.R.layout.activity_redesign_emojis);
      sKeys.put("layout/activity_remove_ads_0", com.ixlefen.android.emojidiy.R.layout.activity_remove_ads);
      sKeys.put("layout/activity_settings_0", com.ixlefen.android.emojidiy.R.layout.activity_settings);
      sKeys.put("layout/activity_upload_0", com.ixlefen.android.emojidiy.R.layout.activity_upload);
      sKeys.put("layout/biz_page_empty_or_exception_0", com.ixlefen.android.emojidiy.R.layout.biz_page_empty_or_exception);
      sKeys.put("layout/dialog_alert_0", com.ixlefen.android.emojidiy.R.layout.dialog_alert);
      sKeys.put("layout/dialog_emoji_pack_details_billing_0", com.ixlefen.android.emojidiy.R.layout.dialog_emoji_pack_details_billing);
      sKeys.put("layout/dialog_emoji_pack_details_download_0", com.ixlefen.android.emojidiy.R.layout.dialog_emoji_pack_details_download);
      sKeys.put("layout/dialog_emojis_details_0", com.ixlefen.android.emojidiy.R.layout.dialog_emojis_details);
      sKeys.put("layout/dialog_nickname_0", com.ixlefen.android.emojidiy.R.layout.dialog_nickname);
      sKeys.put("layout/dialog_tips_0", com.ixlefen.android.emojidiy.R.layout.dialog_tips);
      sKeys.put("layout/fragment_community_0", com.ixlefen.android.emojidiy.R.layout.fragment_community);
      sKeys.put("layout/fragment_emoji_pack_0", com.ixlefen.android.emojidiy.R.layout.fragment_emoji_pack);
      sKeys.put("layout/fragment_emojis_0", com.ixlefen.android.emojidiy.R.layout.fragment_emojis);
      sKeys.put("layout/fragment_home_0", com.ixlefen.android.emojidiy.R.layout.fragment_home);
      sKeys.put("layout/fragment_library_0", com.ixlefen.android.emojidiy.R.layout.fragment_library);
      sKeys.put("layout/fragment_my_emojis_0", com.ixlefen.android.emojidiy.R.layout.fragment_my_emojis);
      sKeys.put("layout/fragment_recommend_0", com.ixlefen.android.emojidiy.R.layout.fragment_recommend);
      sKeys.put("layout/fragment_select_item_0", com.ixlefen.android.emojidiy.R.layout.fragment_select_item);
      sKeys.put("layout/item_ads_0", com.ixlefen.android.emojidiy.R.layout.item_ads);
      sKeys.put("layout/item_community_0", com.ixlefen.android.emojidiy.R.layout.item_community);
      sKeys.put("layout/item_community_header_0", com.ixlefen.android.emojidiy.R.layout.item_community_header);
      sKeys.put("layout/item_completed_0", com.ixlefen.android.emojidiy.R.layout.item_completed);
      sKeys.put("layout/item_completed_header_0", com.ixlefen.android.emojidiy.R.layout.item_completed_header);
      sKeys.put("layout/item_emoji_pack_0", com.ixlefen.android.emojidiy.R.layout.item_emoji_pack);
      sKeys.put("layout/item_emoji_pack_details_0", com.ixlefen.android.emojidiy.R.layout.item_emoji_pack_details);
      sKeys.put("layout/item_emojis_0", com.ixlefen.android.emojidiy.R.layout.item_emojis);
      sKeys.put("layout/item_emojis_details_0", com.ixlefen.android.emojidiy.R.layout.item_emojis_details);
      sKeys.put("layout/item_library_0", com.ixlefen.android.emojidiy.R.layout.item_library);
      sKeys.put("layout/item_recommend_0", com.ixlefen.android.emojidiy.R.layout.item_recommend);
      sKeys.put("layout/item_recommend_details_0", com.ixlefen.android.emojidiy.R.layout.item_recommend_details);
      sKeys.put("layout/item_recommend_details_add_0", com.ixlefen.android.emojidiy.R.layout.item_recommend_details_add);
      sKeys.put("layout/item_recommend_details_ads_0", com.ixlefen.android.emojidiy.R.layout.item_recommend_details_ads);
      sKeys.put("layout/item_recommend_details_billing_0", com.ixlefen.android.emojidiy.R.layout.item_recommend_details_billing);
      sKeys.put("layout/item_recommend_details_emoji_0", com.ixlefen.android.emojidiy.R.layout.item_recommend_details_emoji);
      sKeys.put("layout/item_recommend_details_share_0", com.ixlefen.android.emojidiy.R.layout.item_recommend_details_share);
      sKeys.put("layout/item_recommend_item_0", com.ixlefen.android.emojidiy.R.layout.item_recommend_item);
      sKeys.put("layout/item_smileys_0", com.ixlefen.android.emojidiy.R.layout.item_smileys);
      sKeys.put("layout/item_smileys_shape_0", com.ixlefen.android.emojidiy.R.layout.item_smileys_shape);
      sKeys.put("layout/layout_footer_item_0", com.ixlefen.android.emojidiy.R.layout.layout_footer_item);
      sKeys.put("layout/product_item_referrer_0", com.ixlefen.android.emojidiy.R.layout.product_item_referrer);
      // After this last put the table holds 50 entries, the same count as
      // INTERNAL_LAYOUT_ID_LOOKUP, so every layout that getDataBinder accepts can also be found by
      // its tag.
      sKeys.put("layout/show_keyboard_dialog_0", com.ixlefen.android.emojidiy.R.layout.show_keyboard_dialog);
    }
  }
  
  /**
   * A holder class for variable-id names, initialized on the first call to convertBrIdToString.
   */
  private static class BrIdLookup {
    /**
     * The capacity of 1 matches the single entry put below.
     */
    static final SparseArray<String> brNames = new SparseArray<String>(1);
    
    static {
      // Id 0 is the only entry, so convertBrIdToString returns a name only for 0 and null for
      // every other id.
      brNames.put(0, "_all");
    }
  }
}
