/*
 * Maps Android layout resources and binding-variable ids to this package's data-binding classes,
 * answering the lookups of the data-binding runtime it extends. A layout resource id is first
 * turned into a small internal number through a table built when the class loads. A switch on that
 * number then checks the root view's tag string and builds the matching binding class, choosing
 * among resource-qualifier variants where a layout has more than one. The reverse path turns a tag
 * string back into a layout resource id, and a second table turns numeric binding-variable ids
 * into their names. Lookups that find nothing return null or 0, while a known layout with a
 * missing or unexpected tag throws.
 */
package org.lanlevio.downloader;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.lanlevio.downloader.databinding.ActivityAddTorrentBindingImpl;
import org.lanlevio.downloader.databinding.ActivityFilemanagerDialogBindingImpl;
import org.lanlevio.downloader.databinding.ActivityLogBindingImpl;
import org.lanlevio.downloader.databinding.AddTorrentInfoBindingImpl;
import org.lanlevio.downloader.databinding.DetailTorrentAppbarBindingImpl;
import org.lanlevio.downloader.databinding.DetailTorrentAppbarBindingLargeLandNotouchImpl;
import org.lanlevio.downloader.databinding.DetailTorrentAppbarBindingSw600dpLandImpl;
import org.lanlevio.downloader.databinding.DialogAddFeedChannelBindingImpl;
import org.lanlevio.downloader.databinding.DialogAddLinkBindingImpl;
import org.lanlevio.downloader.databinding.DialogCreateTorrentBindingImpl;
import org.lanlevio.downloader.databinding.DialogErrorBindingImpl;
import org.lanlevio.downloader.databinding.DialogLogFilterBindingImpl;
import org.lanlevio.downloader.databinding.FragmentAddTorrentFilesBindingImpl;
import org.lanlevio.downloader.databinding.FragmentAddTorrentInfoBindingImpl;
import org.lanlevio.downloader.databinding.FragmentAddTorrentInfoBindingLargeLandNotouchImpl;
import org.lanlevio.downloader.databinding.FragmentAddTorrentInfoBindingSw600dpLandImpl;
import org.lanlevio.downloader.databinding.FragmentDetailTorrentBindingImpl;
import org.lanlevio.downloader.databinding.FragmentDetailTorrentFilesBindingImpl;
import org.lanlevio.downloader.databinding.FragmentDetailTorrentInfoBindingImpl;
import org.lanlevio.downloader.databinding.FragmentDetailTorrentPeerListBindingImpl;
import org.lanlevio.downloader.databinding.FragmentDetailTorrentPiecesBindingImpl;
import org.lanlevio.downloader.databinding.FragmentDetailTorrentStateBindingImpl;
import org.lanlevio.downloader.databinding.FragmentDetailTorrentTrackerListBindingImpl;
import org.lanlevio.downloader.databinding.FragmentFeedBindingImpl;
import org.lanlevio.downloader.databinding.FragmentFeedItemsBindingImpl;
import org.lanlevio.downloader.databinding.FragmentMainTorrentBindingImpl;
import org.lanlevio.downloader.databinding.ItemFeedChannelListBindingImpl;
import org.lanlevio.downloader.databinding.ItemFeedItemsListBindingImpl;
import org.lanlevio.downloader.databinding.ItemLogListBindingImpl;
import org.lanlevio.downloader.databinding.ItemPeersListBindingImpl;
import org.lanlevio.downloader.databinding.ItemTorrentContentFileBindingImpl;
import org.lanlevio.downloader.databinding.ItemTorrentDownloadableFileBindingImpl;
import org.lanlevio.downloader.databinding.ItemTorrentListBindingImpl;
import org.lanlevio.downloader.databinding.ItemTrackersListBindingImpl;

/**
 * Holds no instance state: every table is static and filled once, so all instances behave the same
 * and the methods only read shared data after class initialization.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * The internal layout numbers run from 1 to 30 with no gaps. SparseIntArray.get returns 0 for an
   * absent key, so 0 must stay free to mean that a resource id is unknown to this mapper. Each
   * constant serves only as a table value and switch label and must stay unique.
   */
  private static final int LAYOUT_ACTIVITYADDTORRENT = 1;

  private static final int LAYOUT_ACTIVITYFILEMANAGERDIALOG = 2;

  private static final int LAYOUT_ACTIVITYLOG = 3;

  private static final int LAYOUT_ADDTORRENTINFO = 4;

  private static final int LAYOUT_DETAILTORRENTAPPBAR = 5;

  private static final int LAYOUT_DIALOGADDFEEDCHANNEL = 6;

  private static final int LAYOUT_DIALOGADDLINK = 7;

  private static final int LAYOUT_DIALOGCREATETORRENT = 8;

  private static final int LAYOUT_DIALOGERROR = 9;

  private static final int LAYOUT_DIALOGLOGFILTER = 10;

  private static final int LAYOUT_FRAGMENTADDTORRENTFILES = 11;

  private static final int LAYOUT_FRAGMENTADDTORRENTINFO = 12;

  private static final int LAYOUT_FRAGMENTDETAILTORRENT = 13;

  private static final int LAYOUT_FRAGMENTDETAILTORRENTFILES = 14;

  private static final int LAYOUT_FRAGMENTDETAILTORRENTINFO = 15;

  private static final int LAYOUT_FRAGMENTDETAILTORRENTPEERLIST = 16;

  private static final int LAYOUT_FRAGMENTDETAILTORRENTPIECES = 17;

  private static final int LAYOUT_FRAGMENTDETAILTORRENTSTATE = 18;

  private static final int LAYOUT_FRAGMENTDETAILTORRENTTRACKERLIST = 19;

  private static final int LAYOUT_FRAGMENTFEED = 20;

  private static final int LAYOUT_FRAGMENTFEEDITEMS = 21;

  private static final int LAYOUT_FRAGMENTMAINTORRENT = 22;

  private static final int LAYOUT_ITEMFEEDCHANNELLIST = 23;

  private static final int LAYOUT_ITEMFEEDITEMSLIST = 24;

  private static final int LAYOUT_ITEMLOGLIST = 25;

  private static final int LAYOUT_ITEMPEERSLIST = 26;

  private static final int LAYOUT_ITEMTORRENTCONTENTFILE = 27;

  private static final int LAYOUT_ITEMTORRENTDOWNLOADABLEFILE = 28;

  private static final int LAYOUT_ITEMTORRENTLIST = 29;

  /**
   * Adding a layout needs a new constant, an entry in the table below, a switch case in the
   * single-view getDataBinder and tag entries in InnerLayoutIdLookup. Without the table entry or
   * the switch case, getDataBinder returns null for that layout. Without the tag entries,
   * getLayoutId returns 0 for its tags.
   */
  private static final int LAYOUT_ITEMTRACKERSLIST = 30;

  /**
   * Keyed by the R.layout resource id, with the internal constants above as values. The 30 is only
   * an initial capacity, so entries beyond it still fit. The static block below fills it during
   * class initialization, before any method can read it.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(30);

  static {
    // Each layout appears once here even when it has several qualified variants, because all
    // variants share one resource id; the view tag tells them apart later.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_add_torrent, LAYOUT_ACTIVITYADDTORRENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_filemanager_dialog, LAYOUT_ACTIVITYFILEMANAGERDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_log, LAYOUT_ACTIVITYLOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.add_torrent_info, LAYOUT_ADDTORRENTINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.detail_torrent_appbar, LAYOUT_DETAILTORRENTAPPBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_add_feed_channel, LAYOUT_DIALOGADDFEEDCHANNEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_add_link, LAYOUT_DIALOGADDLINK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_create_torrent, LAYOUT_DIALOGCREATETORRENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_error, LAYOUT_DIALOGERROR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_log_filter, LAYOUT_DIALOGLOGFILTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_add_torrent_files, LAYOUT_FRAGMENTADDTORRENTFILES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_add_torrent_info, LAYOUT_FRAGMENTADDTORRENTINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_detail_torrent, LAYOUT_FRAGMENTDETAILTORRENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_detail_torrent_files, LAYOUT_FRAGMENTDETAILTORRENTFILES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_detail_torrent_info, LAYOUT_FRAGMENTDETAILTORRENTINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_detail_torrent_peer_list, LAYOUT_FRAGMENTDETAILTORRENTPEERLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_detail_torrent_pieces, LAYOUT_FRAGMENTDETAILTORRENTPIECES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_detail_torrent_state, LAYOUT_FRAGMENTDETAILTORRENTSTATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_detail_torrent_tracker_list, LAYOUT_FRAGMENTDETAILTORRENTTRACKERLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_feed, LAYOUT_FRAGMENTFEED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_feed_items, LAYOUT_FRAGMENTFEEDITEMS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_main_torrent, LAYOUT_FRAGMENTMAINTORRENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_feed_channel_list, LAYOUT_ITEMFEEDCHANNELLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_feed_items_list, LAYOUT_ITEMFEEDITEMSLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_log_list, LAYOUT_ITEMLOGLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_peers_list, LAYOUT_ITEMPEERSLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_torrent_content_file, LAYOUT_ITEMTORRENTCONTENTFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_torrent_downloadable_file, LAYOUT_ITEMTORRENTDOWNLOADABLEFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_torrent_list, LAYOUT_ITEMTORRENTLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_trackers_list, LAYOUT_ITEMTRACKERSLIST);
  }

  /**
   * Builds the binding for a single root view: the resource id selects the layout, and the root
   * view's tag selects the variant class. The component argument is passed unchanged to the chosen
   * binding's constructor.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A resource id missing from the table yields 0, which fails the check below and ends in null,
    // so an unknown id never throws here.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read once before the switch because every case depends on it. A layout this
      // mapper knows whose root view has no tag is treated as an error, not as a miss.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case calls equals on a string literal, so a tag of a non-String type fails every
      // comparison and reaches that case's IllegalArgumentException, not a ClassCastException.
      switch(localizedLayoutId) {
        // A single-variant layout accepts exactly one tag: its directory, a slash, the layout name
        // and _0. Any other tag throws, with the received value in the message to aid diagnosis.
        case  LAYOUT_ACTIVITYADDTORRENT: {
          if ("layout/activity_add_torrent_0".equals(tag)) {
            return new ActivityAddTorrentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_add_torrent is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFILEMANAGERDIALOG: {
          if ("layout/activity_filemanager_dialog_0".equals(tag)) {
            return new ActivityFilemanagerDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_filemanager_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOG: {
          if ("layout/activity_log_0".equals(tag)) {
            return new ActivityLogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_log is invalid. Received: " + tag);
        }
        case  LAYOUT_ADDTORRENTINFO: {
          if ("layout/add_torrent_info_0".equals(tag)) {
            return new AddTorrentInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for add_torrent_info is invalid. Received: " + tag);
        }
        // The appbar layout has three variants in different resource directories that share one
        // resource id, so only the tag picks the class. For example,
        // R.layout.detail_torrent_appbar with tag "layout-sw600dp-land/detail_torrent_appbar_0"
        // maps to internal 5, matches the first check and yields the Sw600dpLand class. A tag such
        // as "layout/detail_torrent_appbar_1" matches none of the three and throws.
        case  LAYOUT_DETAILTORRENTAPPBAR: {
          if ("layout-sw600dp-land/detail_torrent_appbar_0".equals(tag)) {
            return new DetailTorrentAppbarBindingSw600dpLandImpl(component, view);
          }
          if ("layout/detail_torrent_appbar_0".equals(tag)) {
            return new DetailTorrentAppbarBindingImpl(component, view);
          }
          if ("layout-large-land-notouch/detail_torrent_appbar_0".equals(tag)) {
            return new DetailTorrentAppbarBindingLargeLandNotouchImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for detail_torrent_appbar is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGADDFEEDCHANNEL: {
          if ("layout/dialog_add_feed_channel_0".equals(tag)) {
            return new DialogAddFeedChannelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_add_feed_channel is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGADDLINK: {
          if ("layout/dialog_add_link_0".equals(tag)) {
            return new DialogAddLinkBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_add_link is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGCREATETORRENT: {
          if ("layout/dialog_create_torrent_0".equals(tag)) {
            return new DialogCreateTorrentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_create_torrent is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGERROR: {
          if ("layout/dialog_error_0".equals(tag)) {
            return new DialogErrorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_error is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGLOGFILTER: {
          if ("layout/dialog_log_filter_0".equals(tag)) {
            return new DialogLogFilterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_log_filter is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTADDTORRENTFILES: {
          if ("layout/fragment_add_torrent_files_0".equals(tag)) {
            return new FragmentAddTorrentFilesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_add_torrent_files is invalid. Received: " + tag);
        }
        // The same three-way variant choice as the appbar case. The order of the checks has no
        // effect on the result, because the three tags are distinct strings and at most one can
        // equal the tag.
        case  LAYOUT_FRAGMENTADDTORRENTINFO: {
          if ("layout-sw600dp-land/fragment_add_torrent_info_0".equals(tag)) {
            return new FragmentAddTorrentInfoBindingSw600dpLandImpl(component, view);
          }
          if ("layout/fragment_add_torrent_info_0".equals(tag)) {
            return new FragmentAddTorrentInfoBindingImpl(component, view);
          }
          if ("layout-large-land-notouch/fragment_add_torrent_info_0".equals(tag)) {
            return new FragmentAddTorrentInfoBindingLargeLandNotouchImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_add_torrent_info is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDETAILTORRENT: {
          if ("layout/fragment_detail_torrent_0".equals(tag)) {
            return new FragmentDetailTorrentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_detail_torrent is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDETAILTORRENTFILES: {
          if ("layout/fragment_detail_torrent_files_0".equals(tag)) {
            return new FragmentDetailTorrentFilesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_detail_torrent_files is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDETAILTORRENTINFO: {
          if ("layout/fragment_detail_torrent_info_0".equals(tag)) {
            return new FragmentDetailTorrentInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_detail_torrent_info is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDETAILTORRENTPEERLIST: {
          if ("layout/fragment_detail_torrent_peer_list_0".equals(tag)) {
            return new FragmentDetailTorrentPeerListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_detail_torrent_peer_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDETAILTORRENTPIECES: {
          if ("layout/fragment_detail_torrent_pieces_0".equals(tag)) {
            return new FragmentDetailTorrentPiecesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_detail_torrent_pieces is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDETAILTORRENTSTATE: {
          if ("layout/fragment_detail_torrent_state_0".equals(tag)) {
            return new FragmentDetailTorrentStateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_detail_torrent_state is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDETAILTORRENTTRACKERLIST: {
          if ("layout/fragment_detail_torrent_tracker_list_0".equals(tag)) {
            return new FragmentDetailTorrentTrackerListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_detail_torrent_tracker_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFEED: {
          if ("layout/fragment_feed_0".equals(tag)) {
            return new FragmentFeedBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_feed is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFEEDITEMS: {
          if ("layout/fragment_feed_items_0".equals(tag)) {
            return new FragmentFeedItemsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_feed_items is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMAINTORRENT: {
          if ("layout/fragment_main_torrent_0".equals(tag)) {
            return new FragmentMainTorrentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_main_torrent is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFEEDCHANNELLIST: {
          if ("layout/item_feed_channel_list_0".equals(tag)) {
            return new ItemFeedChannelListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_feed_channel_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFEEDITEMSLIST: {
          if ("layout/item_feed_items_list_0".equals(tag)) {
            return new ItemFeedItemsListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_feed_items_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLOGLIST: {
          if ("layout/item_log_list_0".equals(tag)) {
            return new ItemLogListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_log_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPEERSLIST: {
          if ("layout/item_peers_list_0".equals(tag)) {
            return new ItemPeersListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_peers_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTORRENTCONTENTFILE: {
          if ("layout/item_torrent_content_file_0".equals(tag)) {
            return new ItemTorrentContentFileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_torrent_content_file is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTORRENTDOWNLOADABLEFILE: {
          if ("layout/item_torrent_downloadable_file_0".equals(tag)) {
            return new ItemTorrentDownloadableFileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_torrent_downloadable_file is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTORRENTLIST: {
          if ("layout/item_torrent_list_0".equals(tag)) {
            return new ItemTorrentListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_torrent_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTRACKERSLIST: {
          if ("layout/item_trackers_list_0".equals(tag)) {
            return new ItemTrackersListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_trackers_list is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the resource id was absent from the table: each of the 30 switch cases
    // either returns a binding or throws.
    return null;
  }

  /**
   * Overload that takes an array of root views and inspects only the first element's tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below is never read out of
    // bounds.
    if(views == null || views.length == 0) {
      return null;
    }
    // Uses the same table and the same rule that 0 means unknown as the single-view overload.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // For a known layout this only requires the first view to carry a tag. No code here builds a
      // binding from several views, so even a correctly tagged array falls through to null.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Every path through this overload that does not throw ends here with null.
    return null;
  }

  /**
   * Reverses the tag checks in getDataBinder by turning a root-view tag string into the R.layout
   * id that the single-view overload accepts. For example,
   * "layout-large-land-notouch/fragment_add_torrent_info_0" gives
   * R.layout.fragment_add_torrent_info. The table maps that id to internal 12, whose third tag
   * check then picks the LargeLandNotouch class.
   */
  @Override
  public int getLayoutId(String tag) {
    // Returns 0, the same value as an unknown tag below, so callers test a single sentinel for
    // both cases.
    if (tag == null) {
      return 0;
    }
    // The first access here initializes InnerLayoutIdLookup, so its table is built only once a tag
    // lookup is needed. Matching is exact and case-sensitive on the whole string, including the
    // directory prefix and the trailing _0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unboxing happens only on a non-null value, so an absent tag gives 0 rather than a
    // NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Maps a numeric binding-variable id to its name. SparseArray.get returns null for an id with no
   * entry, and that null goes straight to the caller. For example, 32 gives "viewModel", 0 gives
   * "_all", and 37 or -1 gives null.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // As with InnerLayoutIdLookup, the holder class is initialized on first use, so the name table
    // is filled the first time this method runs.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns a new one-element list on each call, holding a new instance of the data-binding
   * library's base adapters mapper. No list or mapper instance is shared between calls.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * The name table for binding-variable ids sits in a nested holder class, so it is built on first
   * access, not when DataBinderMapperImpl itself loads.
   */
  private static class InnerBrLookup {
    /**
     * Holds 37 entries with keys 0 to 36 and no gaps; the 38 is an initial capacity, not a bound.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(38);

    static {
      // Key 0 is bound to "_all" rather than to a named property. A new variable must take an
      // unused key, because put on an existing key silently replaces the earlier name.
      sKeys.put(0, "_all");
      sKeys.put(1, "advancedInfo");
      sKeys.put(2, "seedPathName");
      sKeys.put(3, "logSessionFilter");
      sKeys.put(4, "privateTorrent");
      sKeys.put(5, "storageFreeSpace");
      sKeys.put(6, "skipFiles");
      sKeys.put(7, "optimizeAlignment");
      sKeys.put(8, "startSeeding");
      sKeys.put(9, "logPeerFilter");
      sKeys.put(10, "regexFilter");
      sKeys.put(11, "torrentInfo");
      sKeys.put(12, "ignoreFreeSpace");
      sKeys.put(13, "dirPath");
      sKeys.put(14, "prioritiesChanged");
      sKeys.put(15, "sequentialDownload");
      sKeys.put(16, "pieceSizeIndex");
      sKeys.put(17, "enableSystemManagerButton");
      sKeys.put(18, "comments");
      sKeys.put(19, "trackerUrls");
      sKeys.put(20, "detailError");
      sKeys.put(21, "torrent");
      sKeys.put(22, "autoDownload");
      sKeys.put(23, "notDownloadImmediately");
      sKeys.put(24, "url");
      sKeys.put(25, "filter");
      sKeys.put(26, "startAfterAdd");
      sKeys.put(27, "logPortmapFilter");
      sKeys.put(28, "metaInfo");
      sKeys.put(29, "logDhtFilter");
      sKeys.put(30, "savePath");
      sKeys.put(31, "name");
      sKeys.put(32, "viewModel");
      sKeys.put(33, "logging");
      sKeys.put(34, "webSeedUrls");
      sKeys.put(35, "dirName");
      sKeys.put(36, "logTorrentFilter");
    }
  }

  /**
   * The tag-to-layout table, read only by getLayoutId and kept in a nested holder so that it is
   * filled on the first tag lookup.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Holds 34 entries: one for each of the 28 single-variant layouts and three each for the
     * appbar and add-torrent-info layouts. The 34 is only the initial capacity passed to HashMap.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(34);

    static {
      sKeys.put("layout/activity_add_torrent_0", R.layout.activity_add_torrent);
      sKeys.put("layout/activity_filemanager_dialog_0", R.layout.activity_filemanager_dialog);
      sKeys.put("layout/activity_log_0", R.layout.activity_log);
      sKeys.put("layout/add_torrent_info_0", R.layout.add_torrent_info);
      // These three tags share one value, so getLayoutId cannot report which variant a tag named;
      // getDataBinder makes that choice again by comparing the same strings. These strings must
      // stay identical to the switch literals, or a tag accepted here is rejected there.
      sKeys.put("layout-sw600dp-land/detail_torrent_appbar_0", R.layout.detail_torrent_appbar);
      sKeys.put("layout/detail_torrent_appbar_0", R.layout.detail_torrent_appbar);
      sKeys.put("layout-large-land-notouch/detail_torrent_appbar_0", R.layout.detail_torrent_appbar);
      sKeys.put("layout/dialog_add_feed_channel_0", R.layout.dialog_add_feed_channel);
      sKeys.put("layout/dialog_add_link_0", R.layout.dialog_add_link);
      sKeys.put("layout/dialog_create_torrent_0", R.layout.dialog_create_torrent);
      sKeys.put("layout/dialog_error_0", R.layout.dialog_error);
      sKeys.put("layout/dialog_log_filter_0", R.layout.dialog_log_filter);
      sKeys.put("layout/fragment_add_torrent_files_0", R.layout.fragment_add_torrent_files);
      sKeys.put("layout-sw600dp-land/fragment_add_torrent_info_0", R.layout.fragment_add_torrent_info);
      sKeys.put("layout/fragment_add_torrent_info_0", R.layout.fragment_add_torrent_info);
      sKeys.put("layout-large-land-notouch/fragment_add_torrent_info_0", R.layout.fragment_add_torrent_info);
      sKeys.put("layout/fragment_detail_torrent_0", R.layout.fragment_detail_torrent);
      sKeys.put("layout/fragment_detail_torrent_files_0", R.layout.fragment_detail_torrent_files);
      sKeys.put("layout/fragment_detail_torrent_info_0", R.layout.fragment_detail_torrent_info);
      sKeys.put("layout/fragment_detail_torrent_peer_list_0", R.layout.fragment_detail_torrent_peer_list);
      sKeys.put("layout/fragment_detail_torrent_pieces_0", R.layout.fragment_detail_torrent_pieces);
      sKeys.put("layout/fragment_detail_torrent_state_0", R.layout.fragment_detail_torrent_state);
      sKeys.put("layout/fragment_detail_torrent_tracker_list_0", R.layout.fragment_detail_torrent_tracker_list);
      sKeys.put("layout/fragment_feed_0", R.layout.fragment_feed);
      sKeys.put("layout/fragment_feed_items_0", R.layout.fragment_feed_items);
      sKeys.put("layout/fragment_main_torrent_0", R.layout.fragment_main_torrent);
      sKeys.put("layout/item_feed_channel_list_0", R.layout.item_feed_channel_list);
      sKeys.put("layout/item_feed_items_list_0", R.layout.item_feed_items_list);
      sKeys.put("layout/item_log_list_0", R.layout.item_log_list);
      sKeys.put("layout/item_peers_list_0", R.layout.item_peers_list);
      sKeys.put("layout/item_torrent_content_file_0", R.layout.item_torrent_content_file);
      sKeys.put("layout/item_torrent_downloadable_file_0", R.layout.item_torrent_downloadable_file);
      sKeys.put("layout/item_torrent_list_0", R.layout.item_torrent_list);
      sKeys.put("layout/item_trackers_list_0", R.layout.item_trackers_list);
    }
  }
}
