/*
 * Shows sticker image files as a three-column grid, filtered by the type argument, and lets the
 * host pick and delete one. Each onResume starts a LoadImagesTask that lists files off the main
 * thread into its own list, sorts them by path descending and then copies them into paths. The
 * paths list is shared by the adapter, the click handler and deleteSelected, and each of them
 * locks on it. A click records the chosen path and position and reports the path to the listener;
 * deleteSelected and getSelectedName then act on that recorded choice.
 */
package com.ixlefen.android.emojidiy.fragment;

import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixlefen.android.emojidiy.R;
import com.ixlefen.android.emojidiy.adapter.ManagerRecyclerAdpter;
import com.ixlefen.android.emojidiy.adapter.BaseRecyclerAdapter;
import com.ixlefen.android.emojidiy.data.repository.EmojiProvider;

import app.util.ImageUtils;
import app.util.SystemUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ManagerFragment extends Fragment {
    @Nullable
    private View rootView;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    private ManagerRecyclerAdpter adapter;
    /**
     * The same list object is handed to the adapter and kept for the fragment's life;
     * updateAdapter and deleteSelected change it in place rather than replacing it.
     */
    private List<String> paths = new ArrayList<>();
    /**
     * Set only by an item click and null until the first one, so deleteSelected and
     * getSelectedName need a prior click.
     */
    private String selectedPath;
    private OnPathSelectedListener listener;
    /**
     * Index of selectedPath in paths at click time; deleteSelected removes by this index, so it
     * must still point at the same entry when called.
     */
    private int selectedPosition;
    /**
     * 0 lists every sticker except names ending in multi.png, 1 lists only those; read from the
     * arguments in onCreateView, before the load that onResume starts.
     */
    private int type;

    /**
     * The type goes into the arguments bundle so it survives the fragment being recreated;
     * onCreateView reads it back under the key "type".
     */
    public static ManagerFragment newInstance(int type) {
        ManagerFragment fragment = new ManagerFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Needs a prior item click. Looks up the media-store row whose DATA column equals selectedPath
     * and deletes through the content resolver, falling back to File.delete when the path has no
     * row.
     */
    public void deleteSelected(){
        boolean deleted;
        Cursor cursor = MediaStore.Images.Media.query(getActivity().getContentResolver(),
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID},
                MediaStore.Images.Media.DATA + "=?",
                new String[]{selectedPath}, null);
        File imageToDelete = new File(selectedPath);
        // Only the first matching row is used, and the delete counts as done only when the
        // resolver reports exactly one row removed.
        if (cursor.moveToFirst()) {
            long id = cursor.getLong(0);
            Uri contentUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI , id);
            deleted = getActivity().getContentResolver().delete(contentUri, null, null) == 1;
        } else {
            // file not in media store. try direct delete
            deleted = imageToDelete.delete();
        }
        // When the delete fails, paths, the adapter and the companion file are all left unchanged.
        if (deleted){
            // remove the companion .txt file as well
            String filename = SystemUtils.stripExtension(imageToDelete.getName()) + ".txt";
            // The companion is resolved through SystemUtils.getFilePath from the file name alone,
            // not from the image's own directory.
            String txtFile = SystemUtils.getFilePath(getActivity(), filename);
            File f = new File(txtFile);
            if (f.exists()) {
                f.delete();
            }
            EmojiProvider.markEmojiNew(getActivity());
            synchronized (paths) {
                // selectedPosition is an int, so this removes by index, not by value.
                paths.remove(selectedPosition);
            }
            // Passes the same, now shorter list, so the grid drops the deleted cell.
            adapter.setDatas(paths);
        }
    }


    public void setListener(OnPathSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Hands selectedPath to ImageUtils.shareImage and returns its result; needs a prior click.
     */
    public String getSelectedName() {
        return ImageUtils.shareImage(getActivity(), selectedPath);
    }

    /**
     * Each call starts a new task; paths is replaced on the main thread once the background load
     * finishes.
     */
    public void refreshList() {
        new LoadImagesTask().execute();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // The load task started by onResume runs after this and filters by the value read here.
        type = getArguments().getInt("type");

        rootView = inflater.inflate(R.layout.fragment_manager, container, false);
        ButterKnife.bind(this, rootView);

        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        mRecyclerView.setLayoutManager(layoutManager);

        adapter = new ManagerRecyclerAdpter();
        // Binds the shared paths list, which is empty on first creation, before any load has
        // finished.
        adapter.setDatas(paths);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnRecyclerViewListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, Object item, View view) {
                synchronized (paths) {
                    // The listener must be set through setListener before the first click; reading
                    // and reporting the path under the lock keeps a finishing load from swapping
                    // the list between the two.
                    selectedPath = paths.get(position);
                    listener.onPathSelected(selectedPath);
                }
                selectedPosition = position;
            }
        });
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so files added or removed while away show up.
        refreshList();
    }

    private class LoadImagesTask extends AsyncTask<Void, Void, Boolean> {

        /**
         * Private to one task: filled in the background and copied into paths only on the main
         * thread.
         */
        private final List<String> loaded = new ArrayList<>();

        public LoadImagesTask() {
            // paths keeps its current items while the task runs; it is replaced in updateAdapter.
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            try {
                File[] files = SystemUtils.listStickerFiles(getActivity());
                // Fills a separate list, so the click handler and deleteSelected never see a
                // half-filled paths list.
                synchronized (loaded) {
                    if (null != files && files.length > 0) {
                        // type 1 lists only "multi.png" files, type 0 all others
                        for (File file : files) {
                            String name = file.getName();
                            if (type == 1 && name.endsWith("multi.png")) {
                                loaded.add(file.getAbsolutePath());
                            }
                            if (type == 0 && !name.endsWith("multi.png")) {
                                loaded.add(file.getAbsolutePath());
                            }
                        }
                        // sort by path, descending
                        Collections.sort(loaded, new Comparator<String>() {
                            @Override
                            public int compare(String lhs, String rhs) {
                                // The reversed compare gives descending order: /x/b.png comes
                                // before /x/a.png.
                                return rhs.compareTo(lhs);
                            }
                        });
                    }
                }
            } catch (NullPointerException e) {
            }

            return false;
        }

        @Override
        protected void onPostExecute(Boolean successfully) {
            // A cancelled task leaves paths as it was.
            if (!isCancelled()) {
                updateAdapter(successfully);
            }
        }

        protected void updateAdapter(Boolean successfully) {
            synchronized (paths) {
                // Clearing and refilling under the lock means readers see either the old or the
                // new listing, never a mix, and the adapter keeps the same list object.
                paths.clear();
                paths.addAll(loaded);
            }
            adapter.setDatas(paths);
        }
    }

    /**
     * Implemented by the host to learn which path the user tapped; it is set through setListener.
     */
    public interface OnPathSelectedListener {
        /**
         * Fires when a path selected.
         */
        void onPathSelected(String path);
    }
}
