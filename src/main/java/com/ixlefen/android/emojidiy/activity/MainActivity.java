/*
 * Drives the emoji editor screen, where each of 16 tags holds one selected item. The picks are
 * kept in selectionList and mirrored into the ImageOpView canvas and the tab strip adapter.
 * Tapping a tab calls switchTag, which builds a new EmojiPickerFragment whose picks come back
 * through selectItem. The random and clear buttons rewrite all 16 entries and end with switchTag.
 * The done menu item runs SaveImageTask, which saves the bitmap and its encoded selections off the
 * main thread.
 */
package com.ixlefen.android.emojidiy.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import okhttp3.Response;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixlefen.android.emojidiy.MainApplication;
import com.ixlefen.android.emojidiy.R;
import com.ixlefen.android.emojidiy.adapter.BaseRecyclerAdapter;
import com.ixlefen.android.emojidiy.adapter.TabRecyclerAdapter;
import com.ixlefen.android.emojidiy.util.AppUtils;
import com.ixlefen.android.emojidiy.util.EmojiNameResolver;
import com.ixlefen.android.emojidiy.util.LoadingHelper;
import com.ixlefen.android.emojidiy.data.EmojiSnapshot;
import com.ixlefen.android.emojidiy.data.EmojiStore;
import com.ixlefen.android.emojidiy.data.HandleBitmaps;
import com.ixlefen.android.emojidiy.fragment.EmojiPickerFragment;
import com.ixlefen.android.emojidiy.providers.EmojiProvider;
import com.ixlefen.android.emojidiy.view.ImageOpView;
import com.umeng.analytics.MobclickAgent;
import com.galrelia.android.uilib.ratinglayout.RatingDialog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;

public class MainActivity extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener {
    @BindView(R.id.drawer)
    DrawerLayout mDrawerLayout;
    @BindView(R.id.nav_view)
    NavigationView mNavigationView;
    @BindView(R.id.tab_recyclerview)
    RecyclerView mTabRecyclerView;
    @BindView(R.id.tab_name)
    TextView mTagName;
    @BindView(R.id.btn_next)
    ImageView mBtnNext;
    @BindView(R.id.delete_button)
    FrameLayout mDeleteButton;
    @BindView(R.id.image_op_view)
    ImageOpView mImageOpView;
    @BindView(R.id.frame_tip)
    RelativeLayout mFrameTip;
    @BindView(R.id.img_tip)
    ImageView mImgTip;

    private ActionBarDrawerToggle drawerToggle;
    private int currentTag;
    private TabRecyclerAdapter tabAdapter;
    /**
     * One entry per tag. The value is the selected item id (0 for none), plus 1000 on the entry of
     * currentTag. So 1007 means item 7 on the shown tag, and 1000 means the shown tag has nothing
     * selected.
     */
    private List<Integer> selectionList = new ArrayList<>();
    private EmojiPickerFragment emojiFragment;

    private SharedPreferences preferences;

    /**
     * Static, so these flags outlive a single activity instance. exitPending is armed by the first
     * back press and cleared by a timer after 2000 ms.
     */
    private static Boolean exitPending = false;
    /**
     * Reloaded from preferences in onCreate and written back when used, so the tip and the rating
     * prompt each appear at most once per install.
     */
    private static Boolean tipShown = false;

    private static Boolean showRate = true;
    private static Boolean noMediaCreated = false;

    /**
     * Set by LoadDataTask when it finishes, and the random button does nothing until then. saving
     * blocks a second SaveImageTask until onResume clears it.
     */
    private boolean dataLoaded = false;
    private boolean saving = false;

    /**
     * Tip page index. Steps 1 and 2 swap the tip images, and reaching 3 hides the tip.
     */
    private int nextStep = 0;

    private ProgressBar progressBar;

    /**
     * Head choice passed to the picker fragment. It is encoded as tag * 1000 + id for tags 0 and
     * 1, so tag 1 with item 5 gives 1005. onCreate sets it to tagOffsets[0] + 1.
     */
    private int headId = 0;

    /**
     * Records a pick for the tag and draws it. Picks on tags 0 and 1 update headId, while other
     * tags reveal the delete button. It then resets every tag listed in
     * HandleBitmaps.exclusiveTags[tag] to 0, both in selectionList and on the canvas.
     */
    private void selectItem(int tag, int id) {
        // an offset of 1000 marks the entry of the currently shown tag
        if (tag == currentTag) {
            selectionList.set(tag, id + 1000);
        } else {
            selectionList.set(tag, id);
        }

        if (tag == 0 || tag == 1) {
            headId = tag * 1000 + id;
        } else {
            mDeleteButton.setVisibility(View.VISIBLE);
        }

        mImageOpView.setItem(tag, id);

        for (int i = 0; i < HandleBitmaps.exclusiveTags[tag].length; i++) {
            int affectedTag = HandleBitmaps.exclusiveTags[tag][i];
            selectionList.set(affectedTag, 0);
            mImageOpView.setItem(affectedTag, 0);
        }
    }

    /**
     * Moves the 1000 marker from the old currentTag entry to the new one, then refreshes the tab
     * strip, canvas layout and delete button, and installs a new picker fragment. For example,
     * leaving tag 3 at 1007 for tag 5 at 0 leaves 7 and 1000, so the delete button is hidden. On
     * the first call no entry carries the marker yet, so tag 0 is seeded with the default head
     * tagOffsets[0] + 1 instead.
     */
    private void switchTag(int tag, boolean isFirstTime) {

        EmojiStore.tagCaches.get(tag).clear();

        if (!isFirstTime) {
            selectionList.set(currentTag, selectionList.get(currentTag) - 1000);
        } else {
            selectionList.set(0, EmojiStore.tagOffsets[0] + 1);
        }

        currentTag = tag;
        mTagName.setText(HandleBitmaps.tagNames[currentTag]);

        selectionList.set(currentTag, selectionList.get(currentTag) + 1000);
        tabAdapter.setDatas(selectionList);

        if (tag != 0 && tag != 1) {
            showTip();
        }

        // Removing the marker gives the real item id. The delete button shows only for tags other
        // than 0 and 1 that hold an item.
        if (selectionList.get(currentTag) - 1000 > 0 && tag != 0 && tag != 1) {
            mDeleteButton.setVisibility(View.VISIBLE);
        } else {
            mDeleteButton.setVisibility(View.GONE);
        }

        Bundle bundle = new Bundle();
        bundle.putInt("tag_id", tag);

        if (isFirstTime) {
            bundle.putInt("select_id", 0);
        } else {
            bundle.putInt("select_id", selectionList.get(currentTag) - 1000);
        }

        bundle.putInt("head", headId);

        mImageOpView.setLayout(currentTag);

        emojiFragment = null;
        emojiFragment = EmojiPickerFragment.newInstance();
        emojiFragment.setArguments(bundle);
        emojiFragment.setOnEmojiSelectListener(new EmojiPickerFragment.OnEmojiSelectListener() {
            @Override
            public void onEmojiSelected(int id) {
                selectItem(currentTag, id);
                // The adapter is refreshed so the tabs reflect the pick and any exclusive tags it
                // cleared.
                tabAdapter.setDatas(selectionList);
            }
        });

        if (isFirstTime) {
            replaceFragment(R.id.fragment_container, emojiFragment);
        } else {
            replaceFragment(R.id.fragment_container, emojiFragment, false);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initScreen("MainActivity");

        // Load failures are swallowed, which leaves headId at 0 rather than the default head.
        try {
            EmojiStore.loadConfig(context);
            headId = EmojiStore.tagOffsets[0] + 1;
        } catch (JSONException e) {
        } catch (IOException e) {
        }

        mToolbarTitle.setText(R.string.app_name);
        preferences = PreferenceManager.getDefaultSharedPreferences(context);

        tipShown = preferences.getBoolean("is_show_tip", false);
        showRate = preferences.getBoolean("is_show_rate", true);
        noMediaCreated = preferences.getBoolean("is_nomedia", false);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null)
            actionBar.setDisplayHomeAsUpEnabled(false);


        new LoadDataTask().execute();
        createNoMediaFile();

        // setupTabs must run before switchTag(0, true), because it creates tabAdapter and gives
        // selectionList its 16 entries that the set calls index into.
        setupDrawer();
        setupTabs();

        switchTag(0, true);

    }

    /**
     * Creates an empty .nomedia file in the emoji directory, which tells Android media scanning to
     * skip that folder. Only a successful creation is remembered in preferences and stops the
     * check on later launches.
     */
    private void createNoMediaFile() {
        if (!noMediaCreated) {
            try {
                File nomedia = new File(EmojiNameResolver.getEmojiDir(this.context) + "/.nomedia");
                if (!nomedia.exists()) {
                    noMediaCreated = nomedia.createNewFile();
                    preferences.edit().putBoolean("is_nomedia", noMediaCreated).apply();
                }
            } catch (IOException e) {
            }
        }
    }

    /**
     * The flag and preference are cleared before the dialog shows, so it is offered once whether
     * the user rates or cancels.
     */
    private void showRateDialog() {
        showRate = false;
        preferences.edit().putBoolean("is_show_rate", false).apply();
        final RatingDialog rateDialog = new RatingDialog(context, R.style
                .MyDialog);
        rateDialog.setOnRatingListener(new RatingDialog.OnRatingListener() {
            @Override
            public void onRate() {
                sendEvent("action", "rate");
                AppUtils.openUrl(context, getResources().getString(R.string.gp_url));
                rateDialog.dismiss();
            }

            @Override
            public void onCancel() {
                rateDialog.dismiss();
            }
        });
        rateDialog.show();
    }

    /**
     * Exiting needs two back presses within 2000 ms. The first shows a toast and arms exitPending,
     * and a Timer thread clears it. A second press inside that window reaches the base back
     * handling.
     */
    private void handleExit() {
        if (!exitPending) {
            exitPending = true;
            Toast.makeText(context, getResources().getString(R.string.exit_tip), Toast.LENGTH_SHORT).show();
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    exitPending = false;
                }
            }, 2000);
        }else {
            super.handleBackPress();
        }
    }

    private void hideTip() {
        mFrameTip.setVisibility(View.GONE);
    }

    /**
     * Called when a tag other than 0 or 1 is opened. The preference is written on first display.
     */
    private void showTip() {
        if (!tipShown) {
            tipShown = true;
            preferences.edit().putBoolean("is_show_tip", tipShown).apply();
            mFrameTip.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.delete_button, R.id.random_btn, R.id.delete_all_btn, R.id.btn_next})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.delete_button:
                // Empties only the shown tag. The value 1000 keeps the current-tag marker with no
                // item.
                emojiFragment.clearSelection();
                mDeleteButton.setVisibility(View.GONE);
                selectionList.set(currentTag, 1000);
                tabAdapter.setDatas(selectionList);
                mImageOpView.setItem(currentTag, 0);
                break;
            case R.id.random_btn:
                // Ignored until LoadDataTask has finished, since randomize reads
                // EmojiStore.presets.
                if (dataLoaded) {
                    sendEvent("action", "random");
                    randomize();
                    mImageOpView.refresh();
                }
                break;
            case R.id.delete_all_btn:
                sendEvent("action", "clear mask");
                clearAll();
                break;
            case R.id.btn_next:
                // Steps 1 and 2 index the tip image arrays by the new step, and step 3 hides the
                // tip.
                nextStep++;
                if (nextStep == 3) {
                    hideTip();
                } else {
                    mImgTip.setImageResource(HandleBitmaps.tipImages[nextStep]);
                    mBtnNext.setImageResource(HandleBitmaps.tipNextButtons[nextStep]);
                }
                break;
        }
    }

    /**
     * Back press order: close an open drawer, else show the one-time rating prompt, else do the
     * double-press exit.
     */
    @Override
    public void handleBackPress() {
        if (mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
            mDrawerLayout.closeDrawer(GravityCompat.START);
        } else if (showRate) {
            showRateDialog();
        } else {
            handleExit();
        }
    }

    /**
     * Resets the drawing to the default head on tag 0 with tags 1 to 15 empty, then returns to tag
     * 0. The current tag keeps its 1000 marker so that switchTag(0, false) can subtract it. For
     * example, with currentTag 4, tag 4 goes from 1000 to 0, and tag 0 goes from tagOffsets[0] + 1
     * to tagOffsets[0] + 1001.
     */
    private void clearAll() {
        mImageOpView.setItem(0, EmojiStore.tagOffsets[0] + 1);

        for (int i = 1; i < 16; i++) {
            mImageOpView.setItem(i, 0);
            if (i == currentTag) {
                emojiFragment.clearSelection();
                mDeleteButton.setVisibility(View.GONE);
                selectionList.set(i, 1000);
            } else {
                selectionList.set(i, 0);
            }
        }

        headId = EmojiStore.tagOffsets[0] + 1;
        tabAdapter.setDatas(selectionList);

        if (currentTag == 0) {
            selectionList.set(0, EmojiStore.tagOffsets[0] + 1000 + 1);
        } else {
            selectionList.set(0, EmojiStore.tagOffsets[0] + 1);
        }
        switchTag(0, false);
        mTabRecyclerView.smoothScrollToPosition(0);
    }

    /**
     * Empties tags 1 to 15 while keeping the marker on the current one, then applies a random
     * preset. The snapshot's item ids are relative to their tag, so with tagOffsets[i] of 200 and
     * id 3, selectItem receives 203. The view then switches to the last tag the preset filled, or
     * to tag 0 if it filled none. presets must be non-empty, because Random.nextInt rejects a
     * bound of 0.
     */
    private void randomize(){
        for (int i = 1; i < 16; i++) {
            mImageOpView.setItem(i, 0);
            selectionList.set(i, i == currentTag ? 1000 : 0);
        }
        int random = (new Random()).nextInt(EmojiStore.presets.size());
        EmojiSnapshot snapshot = new EmojiSnapshot(EmojiStore.presets.get(random));

        int position = 0;
        for (int i = 0; i < 16; i++) {
            if (snapshot.itemIds.get(i) != 0){
                selectItem(i, snapshot.itemIds.get(i) + EmojiStore.tagOffsets[i]);
                mImageOpView.setLayerParams(i, snapshot.layerParams.get(i));
                position = i;
            }
        }

        if (selectionList.get(0) == 0) {
            selectionList.set(0, 1000);
        }

        switchTag(position, false);
        mTabRecyclerView.smoothScrollToPosition(position);
        tabAdapter.setDatas(selectionList);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // A save that is already running blocks a new one.
        if (id == R.id.btn_done) {
            if (!saving) {
                new SaveImageTask().execute();
            }
            return true;
        } else if (id == R.id.btn_my_emoji) {
            sendEvent("action", "myemoji");
            startActivityClearTop(ManagerActivity.class);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void setupDrawer() {
        drawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, mToolbar, R.string.drawer_open, R.string
                .drawer_close);
        mDrawerLayout.setDrawerListener(drawerToggle);
        drawerToggle.syncState();
        mNavigationView.setNavigationItemSelectedListener(this);
    }

    private void setupTabs() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mTabRecyclerView.setLayoutManager(layoutManager);

        tabAdapter = new TabRecyclerAdapter();
        tabAdapter.setOnRecyclerViewListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, Object data, View view) {
                switchTag(position, false);
            }
        });

        for (int i = 0; i < 16; i++) {
            selectionList.add(0);
        }

        mTabRecyclerView.setAdapter(tabAdapter);
        tabAdapter.setDatas(selectionList);
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.my_emoji:
                sendEvent("action", "myemoji");
                startActivityClearTop(ManagerActivity.class);
                break;
            case R.id.more_emoji:
                sendEvent("action", "emoji_store");
                startActivityClearTop(EmojiComponentsStoreActivity.class);
                break;
            case R.id.stitch_emojis:
                sendEvent("action", "stitch_emoji");
                startActivityClearTop(StitchEmojisActivity.class);
                break;
            case R.id.ikeyboard:
                sendEvent("action", "download_ikey");
                AppUtils.openUrl(this, getResources().getString(R.string.ikey_gp_url) +
                        "&referrer=utm_source%3Demojidiy%26utm_medium%3D3rdparty");
                break;
            case R.id.nav_feedback:
                sendEvent("action", "feedback");
                try {
                    Intent emailIntent = new Intent(Intent.ACTION_SEND);
                    emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{getResources().getString(R.string.email)});
                    emailIntent.putExtra(Intent.EXTRA_SUBJECT, "emojidiy-feedback");
                    emailIntent.setType("message/rfc822");
                    startActivity(Intent.createChooser(emailIntent, "Choose an Email client :"));
                } catch (ActivityNotFoundException ex) {
                }
                break;
        }

        mDrawerLayout.closeDrawer(GravityCompat.START);
        // Returning false keeps the tapped drawer item from being shown as selected.
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mImageOpView.release();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }


    /**
     * Runs after every resume, including the first, so the editor always comes back on tag 0.
     */
    @Override
    protected void onPostResume() {
        super.onPostResume();
        switchTag(0, false);
    }

    /**
     * Clears saving so the done button works again after a save, and hides any tip. If
     * EmojiStore.needsReset was set, it wipes the drawing once.
     */
    @Override
    public void onResume() {
        super.onResume();
        saving = false;

        MobclickAgent.onResume(this);

        if (mFrameTip != null) {
            hideTip();
        }
        tabAdapter.notifyDataSetChanged();

        if (EmojiStore.needsReset) {
            EmojiStore.needsReset = false;
            clearAll();
        }
    }

    /**
     * The constructor runs on the caller's thread, where it captures the canvas bitmap and the
     * encoded selections and shows the progress bar before doInBackground starts. In the
     * background the task drops the last character of the encoded string and posts it with the
     * version code; the reply is ignored. It then saves the bitmap and writes the selections to a
     * .txt file named after the saved image.
     */
    private class SaveImageTask extends AsyncTask<Void, Void, String> {
        String content;
        Bitmap bitmap;

        public SaveImageTask() {
            saving = true;
            progressBar = LoadingHelper.addProgressBar(context, (RelativeLayout) findViewById(R.id.main_container));
            bitmap = mImageOpView.getBitmap();
            content = mImageOpView.encodeSelections(selectionList);
            progressBar.setVisibility(View.VISIBLE);
            sendEvent("action", "done");
        }

        protected String doInBackground(Void... params) {
            if (bitmap != null) {
                content = content.substring(0, content.length() - 1);

                Map<String, String> params1 = new HashMap<>();
                params1.put("value", content);
                params1.put("type", "");
                params1.put("version", "" + AppUtils.getVersionCode(MainActivity.this.context));

                // the server response is not used
                net.jalvovia.HttpClient.newResultBuilder().url("http://api.photo-service.example/v1/opimg/done").params(params1).build()
                        .execute(new result.ResultListener<Object>() {
                    @Override
                    public Object parse(Response response, int id) {
                        return null;
                    }

                    @Override
                    public void onFailure(okhttp3.Call call, Exception e, int id) {

                    }

                    @Override
                    public void onSuccess(Object response, int id) {

                    }
                });

                EmojiProvider.setEmojiNew(context);

                String name = EmojiNameResolver.saveBitmap(context, bitmap, 1);
                String encodedName = AppUtils.encodeName(name) + ".txt";
                String path = AppUtils.getDataFilePath(MainActivity.this.context, encodedName);
                File file = new File(path);
                try {
                    AppUtils.writeToFile(file, content);
                    // Returns the full image path only when the text file was written, otherwise
                    // null. onPostExecute ignores this value either way.
                    return EmojiNameResolver.getEmojiDir(context) + File.separator + name;
                } catch (IOException e) {

                }
            }

            return null;
        }

        protected void onPostExecute(String name) {
            // Skipped once the activity is finishing, so no toast or navigation follows a closed
            // screen.
            if (!MainActivity.this.isFinishing()) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(MainApplication.appContext, getResources().getString(R.string.save_tip), Toast
                        .LENGTH_SHORT).show();
                startActivityClearTop(ManagerActivity.class);
            }
        }
    }

    /**
     * Loads EmojiStore data off the main thread. A NullPointerException is swallowed, and
     * dataLoaded is set whatever the outcome, which enables the random button.
     */
    private class LoadDataTask extends AsyncTask<Void, Void, Boolean> {
        protected Boolean doInBackground(Void... params) {
            try {
                EmojiStore.loadData(context);
            } catch (NullPointerException e) {

            }
            return false;
        }

        protected void onPostExecute(Boolean result) {
            dataLoaded = true;
        }
    }

}
