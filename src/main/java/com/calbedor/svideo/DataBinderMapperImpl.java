/*
 * Maps Android layout resource ids and root-view tags to the binding classes of 68 layouts.
 * getDataBinder turns a resource id into a small internal id through INTERNAL_LAYOUT_ID_LOOKUP and
 * checks that the root view has a tag. It then hands off to one of two switch methods, split at
 * internal id 50, and the chosen method constructs the matching BindingImpl only when the tag
 * string belongs to that layout. getLayoutId runs the reverse path, from a tag string back to the
 * resource id, through InnerLayoutIdLookup, and convertBrIdToString names the seven variable ids
 * held in InnerBrLookup. All tables are static, filled once in static initializers and only read
 * afterwards, so adding a layout means changing the constant, both tables and a switch case
 * together, because nothing checks that they agree.
 */
package com.calbedor.svideo;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.calbedor.svideo.databinding.ActivityAboutMeBindingImpl;
import com.calbedor.svideo.databinding.ActivityAccountAndSafeBindingImpl;
import com.calbedor.svideo.databinding.ActivityAccountAndSafeBinwxBindingImpl;
import com.calbedor.svideo.databinding.ActivityAddFriendsBindingImpl;
import com.calbedor.svideo.databinding.ActivityAuthDemoBindingImpl;
import com.calbedor.svideo.databinding.ActivityBindPhoneBindingImpl;
import com.calbedor.svideo.databinding.ActivityBlockListBindingImpl;
import com.calbedor.svideo.databinding.ActivityConfigBindingImpl;
import com.calbedor.svideo.databinding.ActivityDraftsBindingImpl;
import com.calbedor.svideo.databinding.ActivityFollowAndFansBindingImpl;
import com.calbedor.svideo.databinding.ActivityHeadPicPreviewBindingImpl;
import com.calbedor.svideo.databinding.ActivityHomeMainBindingImpl;
import com.calbedor.svideo.databinding.ActivityLoginBindingImpl;
import com.calbedor.svideo.databinding.ActivityMainBindingImpl;
import com.calbedor.svideo.databinding.ActivityOneKeyLoginBindingImpl;
import com.calbedor.svideo.databinding.ActivityOtherPersonCenterBindingImpl;
import com.calbedor.svideo.databinding.ActivityPermissionDetailBindingImpl;
import com.calbedor.svideo.databinding.ActivityPersonBusinessCardBindingImpl;
import com.calbedor.svideo.databinding.ActivityPhoneConnectBindingImpl;
import com.calbedor.svideo.databinding.ActivityPublicshVideoBindingImpl;
import com.calbedor.svideo.databinding.ActivityQrCodeBindingImpl;
import com.calbedor.svideo.databinding.ActivityQuickLoginBindingImpl;
import com.calbedor.svideo.databinding.ActivityScanQrCodeBindingImpl;
import com.calbedor.svideo.databinding.ActivitySetNotificationBindingImpl;
import com.calbedor.svideo.databinding.ActivitySetPlayAndNetBindingImpl;
import com.calbedor.svideo.databinding.ActivitySetRightBindingImpl;
import com.calbedor.svideo.databinding.ActivitySetSecretBindingImpl;
import com.calbedor.svideo.databinding.ActivitySettingBindingImpl;
import com.calbedor.svideo.databinding.ActivitySettingDarkBindingImpl;
import com.calbedor.svideo.databinding.ActivityShareDemoBindingImpl;
import com.calbedor.svideo.databinding.ActivitySmartThemeBindingImpl;
import com.calbedor.svideo.databinding.ActivityVideoDetailsBindingImpl;
import com.calbedor.svideo.databinding.ActivityVideoSimpleDetailsBindingImpl;
import com.calbedor.svideo.databinding.BottomCommentBindingImpl;
import com.calbedor.svideo.databinding.BottomHotTopicLayoutBindingImpl;
import com.calbedor.svideo.databinding.FragmentDetailsRecommendBindingImpl;
import com.calbedor.svideo.databinding.FragmentFansListBindingImpl;
import com.calbedor.svideo.databinding.FragmentFollowListBindingImpl;
import com.calbedor.svideo.databinding.FragmentFriendsListBindingImpl;
import com.calbedor.svideo.databinding.FragmentHomeMainPageBindingImpl;
import com.calbedor.svideo.databinding.FragmentHomePageBindingImpl;
import com.calbedor.svideo.databinding.FragmentHotTopicLayoutBindingImpl;
import com.calbedor.svideo.databinding.FragmentMyCollectListBindingImpl;
import com.calbedor.svideo.databinding.FragmentMyPraiseListBindingImpl;
import com.calbedor.svideo.databinding.FragmentMyPrivateListBindingImpl;
import com.calbedor.svideo.databinding.FragmentMyWorkListBindingImpl;
import com.calbedor.svideo.databinding.FragmentOtherLikeListBindingImpl;
import com.calbedor.svideo.databinding.FragmentOtherWorkListBindingImpl;
import com.calbedor.svideo.databinding.FragmentPairCommendBindingImpl;
import com.calbedor.svideo.databinding.FragmentPersonWorkListBindingImpl;
import com.calbedor.svideo.databinding.FragmentRecommendBindingImpl;
import com.calbedor.svideo.databinding.FragmentSingleRecommendBindingImpl;
import com.calbedor.svideo.databinding.FragmentThemeBindingImpl;
import com.calbedor.svideo.databinding.FragmentUserFocusBindingImpl;
import com.calbedor.svideo.databinding.IncludeCommentLayoutBindingImpl;
import com.calbedor.svideo.databinding.IncludeHotTopicLayoutBindingImpl;
import com.calbedor.svideo.databinding.ItemDraftsBindingImpl;
import com.calbedor.svideo.databinding.ItemRecommendRecyH5SingleBindingImpl;
import com.calbedor.svideo.databinding.ItemRecommendRecySingleBindingImpl;
import com.calbedor.svideo.databinding.LayoutCarSeriesNewViewBindingImpl;
import com.calbedor.svideo.databinding.LayoutCarSeriesViewBindingImpl;
import com.calbedor.svideo.databinding.LayoutTemplateCommentsViewBindingImpl;
import com.calbedor.svideo.databinding.LayoutUsercenterCommonTopBindingImpl;
import com.calbedor.svideo.databinding.LayoutUsercenterCommonTopNewBindingImpl;
import com.calbedor.svideo.databinding.LayoutVideoCaptureTopBindingImpl;
import com.calbedor.svideo.databinding.OtherPersonInfoFragmentBindingImpl;
import com.calbedor.svideo.databinding.PersonCenterFragmentBindingImpl;
import com.calbedor.svideo.databinding.ViewControllerLayoutBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Subclass of the androidx DataBinderMapper so the data binding runtime can ask it for bindings.
 * Apart from the static tables it has no state, and those tables are private to this class or to
 * its private nested classes, so only the static blocks shown here write them.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal ids begin at 1, not 0, because getDataBinder reads 0 from SparseIntArray.get as
   * "layout not in this table"; a layout given id 0 here could never be bound.
   */
  private static final int LAYOUT_ACTIVITYABOUTME = 1;

  /**
   * Each constant is one more than the last, running without gaps up to 68. getDataBinder chooses
   * a switch method by arithmetic on the id instead of by a lookup, so it relies on this dense
   * numbering.
   */
  private static final int LAYOUT_ACTIVITYACCOUNTANDSAFE = 2;

  private static final int LAYOUT_ACTIVITYACCOUNTANDSAFEBINWX = 3;

  private static final int LAYOUT_ACTIVITYADDFRIENDS = 4;

  private static final int LAYOUT_ACTIVITYAUTHDEMO = 5;

  private static final int LAYOUT_ACTIVITYBINDPHONE = 6;

  private static final int LAYOUT_ACTIVITYBLOCKLIST = 7;

  /**
   * The constants follow the same order as the imports, the R.layout puts in the static block and
   * the two switch methods, so comparing the lists side by side shows a missing or duplicated
   * layout.
   */
  private static final int LAYOUT_ACTIVITYCONFIG = 8;

  private static final int LAYOUT_ACTIVITYDRAFTS = 9;

  private static final int LAYOUT_ACTIVITYFOLLOWANDFANS = 10;

  private static final int LAYOUT_ACTIVITYHEADPICPREVIEW = 11;

  private static final int LAYOUT_ACTIVITYHOMEMAIN = 12;

  private static final int LAYOUT_ACTIVITYLOGIN = 13;

  /**
   * The constants are private and appear only as switch labels and as table values; they never
   * leave this class, because callers pass R.layout ids in and get binding objects back.
   */
  private static final int LAYOUT_ACTIVITYMAIN = 14;

  private static final int LAYOUT_ACTIVITYONEKEYLOGIN = 15;

  private static final int LAYOUT_ACTIVITYOTHERPERSONCENTER = 16;

  private static final int LAYOUT_ACTIVITYPERMISSIONDETAIL = 17;

  private static final int LAYOUT_ACTIVITYPERSONBUSINESSCARD = 18;

  private static final int LAYOUT_ACTIVITYPHONECONNECT = 19;

  private static final int LAYOUT_ACTIVITYPUBLICSHVIDEO = 20;

  private static final int LAYOUT_ACTIVITYQRCODE = 21;

  private static final int LAYOUT_ACTIVITYQUICKLOGIN = 22;

  private static final int LAYOUT_ACTIVITYSCANQRCODE = 23;

  private static final int LAYOUT_ACTIVITYSETNOTIFICATION = 24;

  private static final int LAYOUT_ACTIVITYSETPLAYANDNET = 25;

  private static final int LAYOUT_ACTIVITYSETRIGHT = 26;

  private static final int LAYOUT_ACTIVITYSETSECRET = 27;

  /**
   * Because these are compile-time constants they can be case labels. Two equal values inside the
   * same switch method would not compile, but if they landed in different methods both would
   * build, and the routing in getDataBinder would reach only one of them.
   */
  private static final int LAYOUT_ACTIVITYSETTING = 28;

  private static final int LAYOUT_ACTIVITYSETTINGDARK = 29;

  private static final int LAYOUT_ACTIVITYSHAREDEMO = 30;

  private static final int LAYOUT_ACTIVITYSMARTTHEME = 31;

  private static final int LAYOUT_ACTIVITYVIDEODETAILS = 32;

  private static final int LAYOUT_ACTIVITYVIDEOSIMPLEDETAILS = 33;

  /**
   * Activities hold ids 1 to 33. The remaining layouts follow in name order in the same number
   * space, so the id says nothing about the kind of layout.
   */
  private static final int LAYOUT_BOTTOMCOMMENT = 34;

  private static final int LAYOUT_BOTTOMHOTTOPICLAYOUT = 35;

  private static final int LAYOUT_FRAGMENTDETAILSRECOMMEND = 36;

  private static final int LAYOUT_FRAGMENTFANSLIST = 37;

  private static final int LAYOUT_FRAGMENTFOLLOWLIST = 38;

  private static final int LAYOUT_FRAGMENTFRIENDSLIST = 39;

  private static final int LAYOUT_FRAGMENTHOMEMAINPAGE = 40;

  private static final int LAYOUT_FRAGMENTHOMEPAGE = 41;

  private static final int LAYOUT_FRAGMENTHOTTOPICLAYOUT = 42;

  private static final int LAYOUT_FRAGMENTMYCOLLECTLIST = 43;

  private static final int LAYOUT_FRAGMENTMYPRAISELIST = 44;

  private static final int LAYOUT_FRAGMENTMYPRIVATELIST = 45;

  private static final int LAYOUT_FRAGMENTMYWORKLIST = 46;

  private static final int LAYOUT_FRAGMENTOTHERLIKELIST = 47;

  private static final int LAYOUT_FRAGMENTOTHERWORKLIST = 48;

  private static final int LAYOUT_FRAGMENTPAIRCOMMEND = 49;

  /**
   * 50 is the last id handled by internalGetViewDataBinding0, since getDataBinder computes (50 -
   * 1) / 50 = 0 with integer division.
   */
  private static final int LAYOUT_FRAGMENTPERSONWORKLIST = 50;

  /**
   * 51 is the first id routed to internalGetViewDataBinding1, because (51 - 1) / 50 = 1.
   * Renumbering a layout across this boundary means moving its case to the other method as well.
   */
  private static final int LAYOUT_FRAGMENTRECOMMEND = 51;

  private static final int LAYOUT_FRAGMENTSINGLERECOMMEND = 52;

  private static final int LAYOUT_FRAGMENTTHEME = 53;

  private static final int LAYOUT_FRAGMENTUSERFOCUS = 54;

  private static final int LAYOUT_INCLUDECOMMENTLAYOUT = 55;

  private static final int LAYOUT_INCLUDEHOTTOPICLAYOUT = 56;

  private static final int LAYOUT_ITEMDRAFTS = 57;

  private static final int LAYOUT_ITEMRECOMMENDRECYH5SINGLE = 58;

  private static final int LAYOUT_ITEMRECOMMENDRECYSINGLE = 59;

  private static final int LAYOUT_LAYOUTCARSERIESNEWVIEW = 60;

  private static final int LAYOUT_LAYOUTCARSERIESVIEW = 61;

  private static final int LAYOUT_LAYOUTTEMPLATECOMMENTSVIEW = 62;

  private static final int LAYOUT_LAYOUTUSERCENTERCOMMONTOP = 63;

  private static final int LAYOUT_LAYOUTUSERCENTERCOMMONTOPNEW = 64;

  private static final int LAYOUT_LAYOUTVIDEOCAPTURETOP = 65;

  private static final int LAYOUT_OTHERPERSONINFOFRAGMENT = 66;

  private static final int LAYOUT_PERSONCENTERFRAGMENT = 67;

  /**
   * 68 is the highest id and also the initial capacity of the 68-entry tables. (68 - 1) / 50 = 1,
   * so ids up to 100 would still reach the second method, while 101 would give 2 and match no case
   * in getDataBinder.
   */
  private static final int LAYOUT_VIEWCONTROLLERLAYOUT = 68;

  /**
   * Keys are R.layout resource ids and values are the internal ids above. SparseIntArray keeps its
   * keys sorted and finds them by binary search, so the order of the puts below does not matter. A
   * lookup of any key that was never put returns 0.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(68);

  static {
    // The static block runs once, during class initialization, before any instance method can read
    // the table. Putting the same resource id twice would keep only the later value, so each
    // R.layout entry must appear exactly once.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_about_me, LAYOUT_ACTIVITYABOUTME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_account_and_safe, LAYOUT_ACTIVITYACCOUNTANDSAFE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_account_and_safe_binwx, LAYOUT_ACTIVITYACCOUNTANDSAFEBINWX);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_add_friends, LAYOUT_ACTIVITYADDFRIENDS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_auth_demo, LAYOUT_ACTIVITYAUTHDEMO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_bind_phone, LAYOUT_ACTIVITYBINDPHONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_block_list, LAYOUT_ACTIVITYBLOCKLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_config, LAYOUT_ACTIVITYCONFIG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_drafts, LAYOUT_ACTIVITYDRAFTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_follow_and_fans, LAYOUT_ACTIVITYFOLLOWANDFANS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_head_pic_preview, LAYOUT_ACTIVITYHEADPICPREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_home_main, LAYOUT_ACTIVITYHOMEMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
    // Each value must be the constant whose switch case checks this layout's own tag. If
    // R.layout.activity_main were mapped to 13 instead, a root tagged "layout/activity_main_0"
    // would reach the activity_login case, fail its equals test and throw
    // IllegalArgumentException.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_one_key_login, LAYOUT_ACTIVITYONEKEYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_other_person_center, LAYOUT_ACTIVITYOTHERPERSONCENTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_permission_detail, LAYOUT_ACTIVITYPERMISSIONDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_person_business_card, LAYOUT_ACTIVITYPERSONBUSINESSCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_phone_connect, LAYOUT_ACTIVITYPHONECONNECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_publicsh_video, LAYOUT_ACTIVITYPUBLICSHVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_qr_code, LAYOUT_ACTIVITYQRCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_quick_login, LAYOUT_ACTIVITYQUICKLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_scan_qr_code, LAYOUT_ACTIVITYSCANQRCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_set_notification, LAYOUT_ACTIVITYSETNOTIFICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_set_play_and_net, LAYOUT_ACTIVITYSETPLAYANDNET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_set_right, LAYOUT_ACTIVITYSETRIGHT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_set_secret, LAYOUT_ACTIVITYSETSECRET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_setting, LAYOUT_ACTIVITYSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_setting_dark, LAYOUT_ACTIVITYSETTINGDARK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_share_demo, LAYOUT_ACTIVITYSHAREDEMO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_smart_theme, LAYOUT_ACTIVITYSMARTTHEME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_video_details, LAYOUT_ACTIVITYVIDEODETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_video_simple_details, LAYOUT_ACTIVITYVIDEOSIMPLEDETAILS);
    // Values need not follow the numeric order of resource ids. The pairing from key to constant
    // is all that getDataBinder uses.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_comment, LAYOUT_BOTTOMCOMMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_hot_topic_layout, LAYOUT_BOTTOMHOTTOPICLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_details_recommend, LAYOUT_FRAGMENTDETAILSRECOMMEND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_fans_list, LAYOUT_FRAGMENTFANSLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_follow_list, LAYOUT_FRAGMENTFOLLOWLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_friends_list, LAYOUT_FRAGMENTFRIENDSLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home_main_page, LAYOUT_FRAGMENTHOMEMAINPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home_page, LAYOUT_FRAGMENTHOMEPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_hot_topic_layout, LAYOUT_FRAGMENTHOTTOPICLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_my_collect_list, LAYOUT_FRAGMENTMYCOLLECTLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_my_praise_list, LAYOUT_FRAGMENTMYPRAISELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_my_private_list, LAYOUT_FRAGMENTMYPRIVATELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_my_work_list, LAYOUT_FRAGMENTMYWORKLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_other_like_list, LAYOUT_FRAGMENTOTHERLIKELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_other_work_list, LAYOUT_FRAGMENTOTHERWORKLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_pair_commend, LAYOUT_FRAGMENTPAIRCOMMEND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_person_work_list, LAYOUT_FRAGMENTPERSONWORKLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_recommend, LAYOUT_FRAGMENTRECOMMEND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_single_recommend, LAYOUT_FRAGMENTSINGLERECOMMEND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_theme, LAYOUT_FRAGMENTTHEME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_user_focus, LAYOUT_FRAGMENTUSERFOCUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_comment_layout, LAYOUT_INCLUDECOMMENTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_hot_topic_layout, LAYOUT_INCLUDEHOTTOPICLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_drafts, LAYOUT_ITEMDRAFTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_recommend_recy_h5_single, LAYOUT_ITEMRECOMMENDRECYH5SINGLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_recommend_recy_single, LAYOUT_ITEMRECOMMENDRECYSINGLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_car_series_new_view, LAYOUT_LAYOUTCARSERIESNEWVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_car_series_view, LAYOUT_LAYOUTCARSERIESVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_template_comments_view, LAYOUT_LAYOUTTEMPLATECOMMENTSVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_usercenter_common_top, LAYOUT_LAYOUTUSERCENTERCOMMONTOP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_usercenter_common_top_new, LAYOUT_LAYOUTUSERCENTERCOMMONTOPNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_video_capture_top, LAYOUT_LAYOUTVIDEOCAPTURETOP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.other_person_info_fragment, LAYOUT_OTHERPERSONINFOFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.person_center_fragment, LAYOUT_PERSONCENTERFRAGMENT);
    // This is the last of 68 puts, matching the 68 constants. A layout present in
    // InnerLayoutIdLookup but missing here would still resolve from tag to resource id, yet
    // getDataBinder would return null for it.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_controller_layout, LAYOUT_VIEWCONTROLLERLAYOUT);
  }

  /**
   * Builds the binding for internal ids 1 to 50. Each case accepts exactly one tag string,
   * "layout/" plus the layout name plus "_0", and throws IllegalArgumentException naming the
   * layout and the received tag for anything else, so a view hierarchy is not wrapped by another
   * layout's binding class. component and view go unchanged into the binding constructor.
   */
  private final ViewDataBinding internalGetViewDataBinding0(DataBindingComponent component,
      View view, int internalId, Object tag) {
    // getDataBinder sends only ids whose (id - 1) / 50 is 0. An id in that range without a case
    // here leaves the switch and reaches the null return.
    switch(internalId) {
      // Trace: getDataBinder resolves R.layout.activity_about_me to 1, (1 - 1) / 50 = 0 routes the
      // call here, and a root tag of "layout/activity_about_me_0" yields a new
      // ActivityAboutMeBindingImpl.
      case  LAYOUT_ACTIVITYABOUTME: {
        // The literal sits on the left of equals, so the comparison cannot throw. tag is already
        // non-null because getDataBinder rejects null first, and a tag of another type, such as an
        // Integer, simply fails the match.
        if ("layout/activity_about_me_0".equals(tag)) {
          return new ActivityAboutMeBindingImpl(component, view);
        }
        // Reached only when a tag is present but differs from the expected string. The message
        // joins the received tag by string concatenation, which uses its toString.
        throw new IllegalArgumentException("The tag for activity_about_me is invalid. Received: " + tag);
      }
      // No case has a break, yet none falls through into the next one, because every case body
      // either returns or throws.
      case  LAYOUT_ACTIVITYACCOUNTANDSAFE: {
        if ("layout/activity_account_and_safe_0".equals(tag)) {
          return new ActivityAccountAndSafeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_account_and_safe is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYACCOUNTANDSAFEBINWX: {
        if ("layout/activity_account_and_safe_binwx_0".equals(tag)) {
          return new ActivityAccountAndSafeBinwxBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_account_and_safe_binwx is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYADDFRIENDS: {
        if ("layout/activity_add_friends_0".equals(tag)) {
          return new ActivityAddFriendsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_add_friends is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYAUTHDEMO: {
        if ("layout/activity_auth_demo_0".equals(tag)) {
          return new ActivityAuthDemoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_auth_demo is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYBINDPHONE: {
        if ("layout/activity_bind_phone_0".equals(tag)) {
          return new ActivityBindPhoneBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_bind_phone is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYBLOCKLIST: {
        if ("layout/activity_block_list_0".equals(tag)) {
          return new ActivityBlockListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_block_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCONFIG: {
        if ("layout/activity_config_0".equals(tag)) {
          return new ActivityConfigBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_config is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYDRAFTS: {
        if ("layout/activity_drafts_0".equals(tag)) {
          return new ActivityDraftsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_drafts is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYFOLLOWANDFANS: {
        if ("layout/activity_follow_and_fans_0".equals(tag)) {
          return new ActivityFollowAndFansBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_follow_and_fans is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYHEADPICPREVIEW: {
        if ("layout/activity_head_pic_preview_0".equals(tag)) {
          return new ActivityHeadPicPreviewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_head_pic_preview is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYHOMEMAIN: {
        if ("layout/activity_home_main_0".equals(tag)) {
          return new ActivityHomeMainBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_home_main is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYLOGIN: {
        if ("layout/activity_login_0".equals(tag)) {
          return new ActivityLoginBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMAIN: {
        if ("layout/activity_main_0".equals(tag)) {
          return new ActivityMainBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYONEKEYLOGIN: {
        if ("layout/activity_one_key_login_0".equals(tag)) {
          return new ActivityOneKeyLoginBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_one_key_login is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYOTHERPERSONCENTER: {
        if ("layout/activity_other_person_center_0".equals(tag)) {
          return new ActivityOtherPersonCenterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_other_person_center is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPERMISSIONDETAIL: {
        if ("layout/activity_permission_detail_0".equals(tag)) {
          return new ActivityPermissionDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_permission_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPERSONBUSINESSCARD: {
        if ("layout/activity_person_business_card_0".equals(tag)) {
          return new ActivityPersonBusinessCardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_person_business_card is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPHONECONNECT: {
        if ("layout/activity_phone_connect_0".equals(tag)) {
          return new ActivityPhoneConnectBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_phone_connect is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPUBLICSHVIDEO: {
        if ("layout/activity_publicsh_video_0".equals(tag)) {
          return new ActivityPublicshVideoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_publicsh_video is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYQRCODE: {
        if ("layout/activity_qr_code_0".equals(tag)) {
          return new ActivityQrCodeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_qr_code is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYQUICKLOGIN: {
        if ("layout/activity_quick_login_0".equals(tag)) {
          return new ActivityQuickLoginBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_quick_login is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSCANQRCODE: {
        if ("layout/activity_scan_qr_code_0".equals(tag)) {
          return new ActivityScanQrCodeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_scan_qr_code is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSETNOTIFICATION: {
        if ("layout/activity_set_notification_0".equals(tag)) {
          return new ActivitySetNotificationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_set_notification is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSETPLAYANDNET: {
        if ("layout/activity_set_play_and_net_0".equals(tag)) {
          return new ActivitySetPlayAndNetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_set_play_and_net is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSETRIGHT: {
        if ("layout/activity_set_right_0".equals(tag)) {
          return new ActivitySetRightBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_set_right is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSETSECRET: {
        if ("layout/activity_set_secret_0".equals(tag)) {
          return new ActivitySetSecretBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_set_secret is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSETTING: {
        if ("layout/activity_setting_0".equals(tag)) {
          return new ActivitySettingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_setting is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSETTINGDARK: {
        if ("layout/activity_setting_dark_0".equals(tag)) {
          return new ActivitySettingDarkBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_setting_dark is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSHAREDEMO: {
        if ("layout/activity_share_demo_0".equals(tag)) {
          return new ActivityShareDemoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_share_demo is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSMARTTHEME: {
        if ("layout/activity_smart_theme_0".equals(tag)) {
          return new ActivitySmartThemeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_smart_theme is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYVIDEODETAILS: {
        if ("layout/activity_video_details_0".equals(tag)) {
          return new ActivityVideoDetailsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_video_details is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYVIDEOSIMPLEDETAILS: {
        if ("layout/activity_video_simple_details_0".equals(tag)) {
          return new ActivityVideoSimpleDetailsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_video_simple_details is invalid. Received: " + tag);
      }
      case  LAYOUT_BOTTOMCOMMENT: {
        if ("layout/bottom_comment_0".equals(tag)) {
          return new BottomCommentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for bottom_comment is invalid. Received: " + tag);
      }
      case  LAYOUT_BOTTOMHOTTOPICLAYOUT: {
        if ("layout/bottom_hot_topic_layout_0".equals(tag)) {
          return new BottomHotTopicLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for bottom_hot_topic_layout is invalid. Received: " + tag);
      }
      // Example of a rejected view: a root tagged "layout/fragment_recommend_0" that arrives with
      // internal id 36 throws here and reports that tag, instead of constructing a
      // FragmentDetailsRecommendBindingImpl over another layout's views.
      case  LAYOUT_FRAGMENTDETAILSRECOMMEND: {
        if ("layout/fragment_details_recommend_0".equals(tag)) {
          return new FragmentDetailsRecommendBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_details_recommend is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTFANSLIST: {
        if ("layout/fragment_fans_list_0".equals(tag)) {
          return new FragmentFansListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_fans_list is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTFOLLOWLIST: {
        if ("layout/fragment_follow_list_0".equals(tag)) {
          return new FragmentFollowListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_follow_list is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTFRIENDSLIST: {
        if ("layout/fragment_friends_list_0".equals(tag)) {
          return new FragmentFriendsListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_friends_list is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTHOMEMAINPAGE: {
        if ("layout/fragment_home_main_page_0".equals(tag)) {
          return new FragmentHomeMainPageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_home_main_page is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTHOMEPAGE: {
        if ("layout/fragment_home_page_0".equals(tag)) {
          return new FragmentHomePageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_home_page is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTHOTTOPICLAYOUT: {
        if ("layout/fragment_hot_topic_layout_0".equals(tag)) {
          return new FragmentHotTopicLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_hot_topic_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMYCOLLECTLIST: {
        if ("layout/fragment_my_collect_list_0".equals(tag)) {
          return new FragmentMyCollectListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_my_collect_list is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMYPRAISELIST: {
        if ("layout/fragment_my_praise_list_0".equals(tag)) {
          return new FragmentMyPraiseListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_my_praise_list is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMYPRIVATELIST: {
        if ("layout/fragment_my_private_list_0".equals(tag)) {
          return new FragmentMyPrivateListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_my_private_list is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMYWORKLIST: {
        if ("layout/fragment_my_work_list_0".equals(tag)) {
          return new FragmentMyWorkListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_my_work_list is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTOTHERLIKELIST: {
        if ("layout/fragment_other_like_list_0".equals(tag)) {
          return new FragmentOtherLikeListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_other_like_list is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTOTHERWORKLIST: {
        if ("layout/fragment_other_work_list_0".equals(tag)) {
          return new FragmentOtherWorkListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_other_work_list is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPAIRCOMMEND: {
        if ("layout/fragment_pair_commend_0".equals(tag)) {
          return new FragmentPairCommendBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_pair_commend is invalid. Received: " + tag);
      }
      // This is the last case in this method. Ids from 51 onward belong in
      // internalGetViewDataBinding1, which getDataBinder calls when (id - 1) / 50 = 1.
      case  LAYOUT_FRAGMENTPERSONWORKLIST: {
        if ("layout/fragment_person_work_list_0".equals(tag)) {
          return new FragmentPersonWorkListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_person_work_list is invalid. Received: " + tag);
      }
    }
    // Reached only when internalId matches no case above. With the current numbering that happens
    // only if a constant from 1 to 50 has no case, and getDataBinder then passes this null back to
    // its caller.
    return null;
  }

  /**
   * Same contract as internalGetViewDataBinding0, for internal ids 51 to 68. getDataBinder decides
   * which method receives an id, so a case placed in the wrong method is never reached even though
   * it compiles.
   */
  private final ViewDataBinding internalGetViewDataBinding1(DataBindingComponent component,
      View view, int internalId, Object tag) {
    switch(internalId) {
      // Trace: R.layout.fragment_recommend resolves to 51, and (51 - 1) / 50 = 1 sends the call
      // here. It succeeds only for the tag "layout/fragment_recommend_0".
      case  LAYOUT_FRAGMENTRECOMMEND: {
        if ("layout/fragment_recommend_0".equals(tag)) {
          return new FragmentRecommendBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_recommend is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSINGLERECOMMEND: {
        if ("layout/fragment_single_recommend_0".equals(tag)) {
          return new FragmentSingleRecommendBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_single_recommend is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTTHEME: {
        if ("layout/fragment_theme_0".equals(tag)) {
          return new FragmentThemeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_theme is invalid. Received: " + tag);
      }
      // As in every other case, the constructor receives only the caller's component and root
      // view; nothing from the lookup tables is passed on.
      case  LAYOUT_FRAGMENTUSERFOCUS: {
        if ("layout/fragment_user_focus_0".equals(tag)) {
          return new FragmentUserFocusBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_user_focus is invalid. Received: " + tag);
      }
      case  LAYOUT_INCLUDECOMMENTLAYOUT: {
        if ("layout/include_comment_layout_0".equals(tag)) {
          return new IncludeCommentLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for include_comment_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_INCLUDEHOTTOPICLAYOUT: {
        if ("layout/include_hot_topic_layout_0".equals(tag)) {
          return new IncludeHotTopicLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for include_hot_topic_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMDRAFTS: {
        if ("layout/item_drafts_0".equals(tag)) {
          return new ItemDraftsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_drafts is invalid. Received: " + tag);
      }
      // The h5 and plain recommend item layouts are separate entries with different ids (58 and
      // 59), different tags and different binding classes, so each tag passes only its own case.
      case  LAYOUT_ITEMRECOMMENDRECYH5SINGLE: {
        if ("layout/item_recommend_recy_h5_single_0".equals(tag)) {
          return new ItemRecommendRecyH5SingleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_recommend_recy_h5_single is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMRECOMMENDRECYSINGLE: {
        if ("layout/item_recommend_recy_single_0".equals(tag)) {
          return new ItemRecommendRecySingleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_recommend_recy_single is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTCARSERIESNEWVIEW: {
        if ("layout/layout_car_series_new_view_0".equals(tag)) {
          return new LayoutCarSeriesNewViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_car_series_new_view is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTCARSERIESVIEW: {
        if ("layout/layout_car_series_view_0".equals(tag)) {
          return new LayoutCarSeriesViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_car_series_view is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTTEMPLATECOMMENTSVIEW: {
        if ("layout/layout_template_comments_view_0".equals(tag)) {
          return new LayoutTemplateCommentsViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_template_comments_view is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTUSERCENTERCOMMONTOP: {
        if ("layout/layout_usercenter_common_top_0".equals(tag)) {
          return new LayoutUsercenterCommonTopBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_usercenter_common_top is invalid. Received: " + tag);
      }
      // layout_usercenter_common_top and its _new variant have separate ids, 63 and 64, and
      // separate tags, so neither tag satisfies the other case.
      case  LAYOUT_LAYOUTUSERCENTERCOMMONTOPNEW: {
        if ("layout/layout_usercenter_common_top_new_0".equals(tag)) {
          return new LayoutUsercenterCommonTopNewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_usercenter_common_top_new is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTVIDEOCAPTURETOP: {
        if ("layout/layout_video_capture_top_0".equals(tag)) {
          return new LayoutVideoCaptureTopBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_video_capture_top is invalid. Received: " + tag);
      }
      case  LAYOUT_OTHERPERSONINFOFRAGMENT: {
        if ("layout/other_person_info_fragment_0".equals(tag)) {
          return new OtherPersonInfoFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for other_person_info_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_PERSONCENTERFRAGMENT: {
        if ("layout/person_center_fragment_0".equals(tag)) {
          return new PersonCenterFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for person_center_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWCONTROLLERLAYOUT: {
        if ("layout/view_controller_layout_0".equals(tag)) {
          return new ViewControllerLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_controller_layout is invalid. Received: " + tag);
      }
    }
    // Returns null when internalId is not a handled value from 51 to 68. getDataBinder never sends
    // ids below 51 here.
    return null;
  }

  /**
   * Main entry point: given a resource id and the root view inflated from it, it returns a new
   * binding or null. It returns null when layoutId is not in INTERNAL_LAYOUT_ID_LOOKUP. It throws
   * RuntimeException when the layout is known but the view has no tag. Otherwise it returns or
   * throws whatever the chosen switch method does.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for a key that was never put, such as a resource id from
    // another module, so 0 also serves as the "not found" value.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // The view is read only for known layouts. For an unknown layoutId the method returns null
    // without touching view at all.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        // A known layout whose root carries no tag cannot be checked against its expected string,
        // so this fails before any binding object is created.
        throw new RuntimeException("view must have a tag");
      }
      // Picks the switch method by integer division: ids 1 to 50 give 0 and ids 51 to 68 give 1.
      // For example, 33 gives 32 / 50 = 0 and 60 gives 59 / 50 = 1. Any other quotient matches no
      // case and drops to the null return.
      switch((localizedLayoutId - 1) / 50) {
        case 0: {
          return internalGetViewDataBinding0(component, view, localizedLayoutId, tag);
        }
        case 1: {
          return internalGetViewDataBinding1(component, view, localizedLayoutId, tag);
        }
      }
    }
    // Reached for unknown layouts and for any quotient other than 0 or 1.
    return null;
  }

  /**
   * Overload for a binding whose root is an array of views. Every path returns null. For a known
   * layout it still reads the first view's tag and throws when that tag is null, the same check
   * the single-view overload makes.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so index 0 below exists whenever it is
    // read.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first element's tag is examined; no other element of the array is read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverse lookup from a tag string, as placed on a root view, to its R.layout id. It returns 0
   * for a null tag and for any string not in InnerLayoutIdLookup; for example,
   * "layout/activity_about_me_1" gives 0.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 without reading sKeys, so it does not cause InnerLayoutIdLookup to be
    // initialized.
    if (tag == null) {
      return 0;
    }
    // The first read of InnerLayoutIdLookup.sKeys initializes that nested class and runs its
    // static block, so the 68-entry map is built on the first real lookup, not when this mapper
    // class loads.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null test must come before unboxing: returning the Integer directly for an absent key
    // would throw NullPointerException when it is auto-unboxed to int.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Names a variable id: 0 to 6 map to the seven strings in InnerBrLookup, so 4 gives "user". Any
   * other id gives null, because SparseArray.get returns null for a missing key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // As with the layout table, this first read of InnerBrLookup.sKeys triggers its static block.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Each call returns a new list of five mappers in a fixed order, and the initial capacity of 5
   * matches the number added. Nothing caches the result, so every call constructs five fresh
   * mapper objects.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
    // The first entry is the mapper shipped with the androidx data binding library. The other four
    // come from the packages named in each line, all of them classes with the same simple name as
    // this one.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.calbedor.lib.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.kunminx.strictdatabinding.DataBinderMapperImpl());
    result.add(new com.calmeria.architecture.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds variable names by numeric id. As a private nested class with only static state, it is
   * initialized on the first read of sKeys, which happens only in convertBrIdToString.
   */
  private static class InnerBrLookup {
    /**
     * The capacity of 7 equals the number of puts below.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(7);

    static {
      // Id 0 maps to "_all", and ids 1 to 6 follow in alphabetical order of their names, so "user"
      // (4) and "userInfo" (5) are distinct ids with distinct results.
      sKeys.put(0, "_all");
      sKeys.put(1, "click");
      sKeys.put(2, "phoneinfo");
      sKeys.put(3, "position");
      sKeys.put(4, "user");
      sKeys.put(5, "userInfo");
      sKeys.put(6, "vm");
    }
  }

  /**
   * Maps each tag string to its R.layout id, the reverse of the tag checks in the two switch
   * methods. Both directions rely on the same 68 strings, so if one side is edited without the
   * other, a tag could resolve here to a layout whose case then rejects it.
   */
  private static class InnerLayoutIdLookup {
    /**
     * The initial capacity of 68 matches the number of puts below.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(68);

    static {
      // Keys use the fully qualified R class, and values are the same resource ids that key
      // INTERNAL_LAYOUT_ID_LOOKUP. So "layout/activity_about_me_0" leads to
      // R.layout.activity_about_me here and then to internal id 1 there.
      sKeys.put("layout/activity_about_me_0", com.calbedor.svideo.R.layout.activity_about_me);
      sKeys.put("layout/activity_account_and_safe_0", com.calbedor.svideo.R.layout.activity_account_and_safe);
      sKeys.put("layout/activity_account_and_safe_binwx_0", com.calbedor.svideo.R.layout.activity_account_and_safe_binwx);
      sKeys.put("layout/activity_add_friends_0", com.calbedor.svideo.R.layout.activity_add_friends);
      sKeys.put("layout/activity_auth_demo_0", com.calbedor.svideo.R.layout.activity_auth_demo);
      sKeys.put("layout/activity_bind_phone_0", com.calbedor.svideo.R.layout.activity_bind_phone);
      sKeys.put("layout/activity_block_list_0", com.calbedor.svideo.R.layout.activity_block_list);
      sKeys.put("layout/activity_config_0", com.calbedor.svideo.R.layout.activity_config);
      sKeys.put("layout/activity_drafts_0", com.calbedor.svideo.R.layout.activity_drafts);
      sKeys.put("layout/activity_follow_and_fans_0", com.calbedor.svideo.R.layout.activity_follow_and_fans);
      sKeys.put("layout/activity_head_pic_preview_0", com.calbedor.svideo.R.layout.activity_head_pic_preview);
      sKeys.put("layout/activity_home_main_0", com.calbedor.svideo.R.layout.activity_home_main);
      sKeys.put("layout/activity_login_0", com.calbedor.svideo.R.layout.activity_login);
      sKeys.put("layout/activity_main_0", com.calbedor.svideo.R.layout.activity_main);
      sKeys.put("layout/activity_one_key_login_0", com.calbedor.svideo.R.layout.activity_one_key_login);
      sKeys.put("layout/activity_other_person_center_0", com.calbedor.svideo.R.layout.activity_other_person_center);
      sKeys.put("layout/activity_permission_detail_0", com.calbedor.svideo.R.layout.activity_permission_detail);
      sKeys.put("layout/activity_person_business_card_0", com.calbedor.svideo.R.layout.activity_person_business_card);
      sKeys.put("layout/activity_phone_connect_0", com.calbedor.svideo.R.layout.activity_phone_connect);
      sKeys.put("layout/activity_publicsh_video_0", com.calbedor.svideo.R.layout.activity_publicsh_video);
      sKeys.put("layout/activity_qr_code_0", com.calbedor.svideo.R.layout.activity_qr_code);
      sKeys.put("layout/activity_quick_login_0", com.calbedor.svideo.R.layout.activity_quick_login);
      sKeys.put("layout/activity_scan_qr_code_0", com.calbedor.svideo.R.layout.activity_scan_qr_code);
      sKeys.put("layout/activity_set_notification_0", com.calbedor.svideo.R.layout.activity_set_notification);
      sKeys.put("layout/activity_set_play_and_net_0", com.calbedor.svideo.R.layout.activity_set_play_and_net);
      sKeys.put("layout/activity_set_right_0", com.calbedor.svideo.R.layout.activity_set_right);
      sKeys.put("layout/activity_set_secret_0", com.calbedor.svideo.R.layout.activity_set_secret);
      sKeys.put("layout/activity_setting_0", com.calbedor.svideo.R.layout.activity_setting);
      sKeys.put("layout/activity_setting_dark_0", com.calbedor.svideo.R.layout.activity_setting_dark);
      sKeys.put("layout/activity_share_demo_0", com.calbedor.svideo.R.layout.activity_share_demo);
      sKeys.put("layout/activity_smart_theme_0", com.calbedor.svideo.R.layout.activity_smart_theme);
      sKeys.put("layout/activity_video_details_0", com.calbedor.svideo.R.layout.activity_video_details);
      sKeys.put("layout/activity_video_simple_details_0", com.calbedor.svideo.R.layout.activity_video_simple_details);
      // Keys keep the "layout/" prefix and "_0" suffix exactly as the switch cases do, so
      // getLayoutId("bottom_comment") without them returns 0.
      sKeys.put("layout/bottom_comment_0", com.calbedor.svideo.R.layout.bottom_comment);
      sKeys.put("layout/bottom_hot_topic_layout_0", com.calbedor.svideo.R.layout.bottom_hot_topic_layout);
      sKeys.put("layout/fragment_details_recommend_0", com.calbedor.svideo.R.layout.fragment_details_recommend);
      sKeys.put("layout/fragment_fans_list_0", com.calbedor.svideo.R.layout.fragment_fans_list);
      sKeys.put("layout/fragment_follow_list_0", com.calbedor.svideo.R.layout.fragment_follow_list);
      sKeys.put("layout/fragment_friends_list_0", com.calbedor.svideo.R.layout.fragment_friends_list);
      sKeys.put("layout/fragment_home_main_page_0", com.calbedor.svideo.R.layout.fragment_home_main_page);
      sKeys.put("layout/fragment_home_page_0", com.calbedor.svideo.R.layout.fragment_home_page);
      sKeys.put("layout/fragment_hot_topic_layout_0", com.calbedor.svideo.R.layout.fragment_hot_topic_layout);
      sKeys.put("layout/fragment_my_collect_list_0", com.calbedor.svideo.R.layout.fragment_my_collect_list);
      sKeys.put("layout/fragment_my_praise_list_0", com.calbedor.svideo.R.layout.fragment_my_praise_list);
      sKeys.put("layout/fragment_my_private_list_0", com.calbedor.svideo.R.layout.fragment_my_private_list);
      sKeys.put("layout/fragment_my_work_list_0", com.calbedor.svideo.R.layout.fragment_my_work_list);
      sKeys.put("layout/fragment_other_like_list_0", com.calbedor.svideo.R.layout.fragment_other_like_list);
      sKeys.put("layout/fragment_other_work_list_0", com.calbedor.svideo.R.layout.fragment_other_work_list);
      sKeys.put("layout/fragment_pair_commend_0", com.calbedor.svideo.R.layout.fragment_pair_commend);
      sKeys.put("layout/fragment_person_work_list_0", com.calbedor.svideo.R.layout.fragment_person_work_list);
      // "layout/fragment_recommend_0" resolves to R.layout.fragment_recommend, which
      // INTERNAL_LAYOUT_ID_LOOKUP maps to 51, the first id handled by internalGetViewDataBinding1.
      sKeys.put("layout/fragment_recommend_0", com.calbedor.svideo.R.layout.fragment_recommend);
      sKeys.put("layout/fragment_single_recommend_0", com.calbedor.svideo.R.layout.fragment_single_recommend);
      sKeys.put("layout/fragment_theme_0", com.calbedor.svideo.R.layout.fragment_theme);
      sKeys.put("layout/fragment_user_focus_0", com.calbedor.svideo.R.layout.fragment_user_focus);
      sKeys.put("layout/include_comment_layout_0", com.calbedor.svideo.R.layout.include_comment_layout);
      sKeys.put("layout/include_hot_topic_layout_0", com.calbedor.svideo.R.layout.include_hot_topic_layout);
      sKeys.put("layout/item_drafts_0", com.calbedor.svideo.R.layout.item_drafts);
      sKeys.put("layout/item_recommend_recy_h5_single_0", com.calbedor.svideo.R.layout.item_recommend_recy_h5_single);
      sKeys.put("layout/item_recommend_recy_single_0", com.calbedor.svideo.R.layout.item_recommend_recy_single);
      sKeys.put("layout/layout_car_series_new_view_0", com.calbedor.svideo.R.layout.layout_car_series_new_view);
      sKeys.put("layout/layout_car_series_view_0", com.calbedor.svideo.R.layout.layout_car_series_view);
      sKeys.put("layout/layout_template_comments_view_0", com.calbedor.svideo.R.layout.layout_template_comments_view);
      sKeys.put("layout/layout_usercenter_common_top_0", com.calbedor.svideo.R.layout.layout_usercenter_common_top);
      sKeys.put("layout/layout_usercenter_common_top_new_0", com.calbedor.svideo.R.layout.layout_usercenter_common_top_new);
      sKeys.put("layout/layout_video_capture_top_0", com.calbedor.svideo.R.layout.layout_video_capture_top);
      sKeys.put("layout/other_person_info_fragment_0", com.calbedor.svideo.R.layout.other_person_info_fragment);
      sKeys.put("layout/person_center_fragment_0", com.calbedor.svideo.R.layout.person_center_fragment);
      // This is the last of 68 puts. A repeated key would overwrite the earlier value instead of
      // adding an entry, so each string must appear once.
      sKeys.put("layout/view_controller_layout_0", com.calbedor.svideo.R.layout.view_controller_layout);
    }
  }
}
