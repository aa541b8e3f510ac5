/*
 * Checks the data-binding classes of the downloader module through DataBindingUtil and the
 * module's DataBinderMapperImpl. The tests cover inflating and re-binding the add-torrent screen,
 * matching layout tags to ids for every R.layout entry, picking variants by resource qualifier,
 * rejecting a mismatched tag, and converting BR ids to names. Each test instance gets a fresh
 * mapper and uses the Robolectric application as its context.
 */
package org.lanlevio.downloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.lanlevio.downloader.databinding.ActivityAddTorrentBinding;
import org.lanlevio.downloader.databinding.ActivityAddTorrentBindingImpl;
import org.lanlevio.downloader.databinding.DetailTorrentAppbarBindingLargeLandNotouchImpl;
import org.lanlevio.downloader.databinding.FragmentAddTorrentInfoBindingSw600dpLandImpl;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class TorrentBindingTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final DataBinderMapperImpl mapper = new DataBinderMapperImpl();

    @Test
    public void addTorrentBindingHoldsItsViews() {
        // Inflation goes through an AppCompat no-action-bar theme rather than the bare application
        // context.
        LayoutInflater inflater = LayoutInflater.from(
                new ContextThemeWrapper(app, androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar));
        ActivityAddTorrentBinding binding = ActivityAddTorrentBinding.inflate(inflater);
        assertTrue(binding instanceof ActivityAddTorrentBindingImpl);
        View root = binding.getRoot();
        // Each binding field must be the very instance that findViewById returns from the root;
        // the root itself is the coordinatorLayout field.
        assertSame(root, binding.coordinatorLayout);
        assertSame(root.findViewById(R.id.app_bar), binding.appBar);
        assertSame(root.findViewById(R.id.toolbar), binding.toolbar);
        assertSame(root.findViewById(R.id.progress), binding.progress);
        assertSame(root.findViewById(R.id.tab_layout), binding.tabLayout);
        assertSame(root.findViewById(R.id.viewpager), binding.viewpager);
        assertSame(root.findViewById(R.id.adLayout), binding.adLayout);
        // Binding a root that already has a binding returns that binding, not a new one.
        assertSame(binding, DataBindingUtil.bind(root));

        FrameLayout parent = new FrameLayout(app);
        // With attachToParent true, the returned root becomes the parent's first child.
        View attached = ActivityAddTorrentBinding.inflate(inflater, parent, true).getRoot();
        assertSame(parent.getChildAt(0), attached);
    }

    @Test
    public void eachModuleLayoutInflatesToItsImpl() throws Exception {
        int count = 0;
        for (Field field : R.layout.class.getFields()) {
            // Tags take the form "layout/<name>_0"; the mapper answers 0 for names it does not
            // know, and those are skipped.
            String tag = "layout/" + field.getName() + "_0";
            if (mapper.getLayoutId(tag) == 0) {
                continue;
            }
            assertEquals(field.getInt(null), mapper.getLayoutId(tag));
            if (field.getInt(null) != R.layout.activity_add_torrent) {
                // activity_add_torrent is excluded here; the first test covers it with a themed
                // inflater.
                ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(app), field.getInt(null), null, false);
                String impl = "";
                // Each underscore-separated word is capitalised and joined, so
                // fragment_add_torrent_info becomes FragmentAddTorrentInfo, which is then expected
                // with a BindingImpl suffix.
                for (String word : field.getName().split("_")) {
                    impl += Character.toUpperCase(word.charAt(0)) + word.substring(1);
                }
                assertEquals(impl + "BindingImpl", binding.getClass().getSimpleName());
            }
            count++;
        }
        // Exactly 30 layouts must be matched. A name such as main, which has no binding, still
        // maps to 0.
        assertEquals(30, count);
        assertEquals(0, mapper.getLayoutId("layout/main_0"));
    }

    @Test
    public void variantsBindByTheirFolder() {
        // The new qualifiers make inflation pick the sw600dp-land resource, and its tag selects
        // the variant Impl.
        RuntimeEnvironment.setQualifiers("sw600dp-land");
        assertTrue(DataBindingUtil.inflate(LayoutInflater.from(app), R.layout.fragment_add_torrent_info, null, false)
                instanceof FragmentAddTorrentInfoBindingSw600dpLandImpl);
        View view = new FrameLayout(app);
        view.setTag("layout-large-land-notouch/detail_torrent_appbar_0");
        // bind chooses the Impl by the folder named in the view's tag.
        assertTrue(DataBindingUtil.bind(view) instanceof DetailTorrentAppbarBindingLargeLandNotouchImpl);
        // A variant folder's tag still maps to the base layout id.
        assertEquals(R.layout.detail_torrent_appbar, mapper.getLayoutId("layout-sw600dp-land/detail_torrent_appbar_0"));
    }

    @Test
    public void knownLayoutWithWrongTagIsRejected() {
        View view = new FrameLayout(app);
        view.setTag("layout/dialog_error_0");
        try {
            // bind checks the tag against this layout, and a mismatch throws with the tag quoted
            // in the message.
            ActivityAddTorrentBinding.bind(view);
            fail();
        } catch (IllegalArgumentException e) {
            assertEquals("The tag for activity_add_torrent is invalid. Received: layout/dialog_error_0", e.getMessage());
        }
    }

    @Test
    public void brIdsConvertToTheirNames() throws Exception {
        for (Field field : BR.class.getFields()) {
            // Each public field's value must convert back to that field's name.
            assertEquals(field.getName(), mapper.convertBrIdToString(field.getInt(null)));
        }
        // The id equal to the number of BR fields must have no name.
        assertNull(mapper.convertBrIdToString(BR.class.getFields().length));
    }
}
