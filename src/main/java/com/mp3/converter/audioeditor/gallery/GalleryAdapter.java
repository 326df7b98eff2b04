/*
 * RecyclerView adapter for the gallery grid of media files whose item layout, cell size, thumbnail
 * placeholder and click behaviour all depend on the activity's galleryType. In "PicsVideo" mode,
 * taps toggle selection and keep the activity's folders, paths, selectedCount and selectedIndexes
 * in step with the shared BucketAdapter checked array and count. In the other modes the open
 * button first runs the clip metadata checks, while the thumbnail goes straight to
 * onMediaSelected. That method either appends a ClipItem to the activity's clips for the
 * reorderable grid, up to 10, or opens the single file through MediaUtils, depending on
 * galleryFlag.
 */
package com.mp3.converter.audioeditor.gallery;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.media.MediaMetadataRetriever;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.mp3.converter.audioeditor.R;
import com.mp3.converter.audioeditor.activity.MainActivity;
import com.mp3.converter.audioeditor.gallery.util.MediaUtils;

import java.io.File;
import java.util.List;

public class GalleryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Ig_GalleryActivityNew activity;
    /**
     * Gate read by loadClipMetadata; addClip clears it on entry and sets it back to true before
     * returning on both of its paths.
     */
    boolean canAddClip = true;
    /**
     * Width that the size helpers divide among the columns; it is package-visible and is not
     * assigned inside this class, so its value comes from outside.
     */
    int containerWidth;
    LayoutInflater inflater;
    /**
     * Backing list indexed by adapter position; every bind and every click reads the item's path
     * from it.
     */
    private List<MediaItem> items;
    private boolean multiSelect;
    /**
     * Index passed to the constructor, not an item position; the selection code adds it to or
     * removes it from activity.selectedIndexes when this whole list becomes fully selected or
     * stops being so.
     */
    private int position;
    int selectedCount = 0;
    /**
     * Shared state with a per-item checked array and a selected count for this list; checked needs
     * at least items.size() entries or the toggles index past its end.
     */
    BucketAdapter selectionState;
    /**
     * Constant view type, so every row uses the holder that onCreateViewHolder builds for the
     * current galleryType.
     */
    private int viewType = 1;

    public GalleryAdapter(Ig_GalleryActivityNew context, int width, List<MediaItem> data, boolean on, BucketAdapter selectionState, String fieldId, int position) {
        this.items = data;
        this.activity = context;
        this.multiSelect = on;
        this.selectionState = selectionState;
        this.position = position;
        this.inflater = LayoutInflater.from(this.activity);
        RecyclerView recyclerView;
        GridLayoutManager gridLayoutManager;
        // The span comes from galleryType: 2 columns for "AddAudio", "VidSpeed" and "VidMp3", 3
        // for "PicsVideo", otherwise activity.gridColumns. Building the adapter installs this
        // layout manager on the activity's recyclerView as a side effect.
        if (this.activity.galleryType.equals("AddAudio") || this.activity.galleryType.equals("VidSpeed") || this.activity.galleryType.equals("VidMp3")) {
            recyclerView = this.activity.recyclerView;
            gridLayoutManager = new GridLayoutManager(this.activity, 2);
        } else if (this.activity.galleryType.equals("PicsVideo")) {
            recyclerView = this.activity.recyclerView;
            gridLayoutManager = new GridLayoutManager(this.activity, 3);
        } else {
            recyclerView = this.activity.recyclerView;
            gridLayoutManager = new GridLayoutManager(this.activity, this.activity.gridColumns);
        }
        recyclerView.setLayoutManager(gridLayoutManager);
        int gridColumns = this.activity.gridColumns;
        this.canAddClip = true;
    }

    /**
     * Flips the selection of the item at pos when its thumbnail is tapped, using whether its path
     * is in activity.folders as the current state. Deselecting unchecks the box, clears
     * checked[pos], removes the path from folders and paths, lowers both selected counts and
     * refreshes the selection text. Selecting does the reverse. Once selectionState.selectedCount
     * reaches items.size(), this list's constructor position is added to selectedIndexes; after a
     * deselect leaves the count below the size, it is removed.
     */
    final void toggleSelection(int pos, View view, GalleryViewHolder holder) {
        if (this.activity.folders.contains(this.items.get(pos).path)) {
            holder.checkBox.setChecked(false);
            this.selectionState.checked[pos] = false;
            if (this.activity.folders.contains(this.items.get(pos).path)) {
                int counter;
                for (counter = 0; counter < this.activity.folders.size() && this.activity.folders.get(counter) != this.items.get(pos).path; counter++) {
                }
                this.activity.selectedCount--;
                this.activity.updateSelectionText();
                this.activity.folders.remove(this.items.get(pos).path);
                this.activity.paths.remove(this.items.get(pos).path);
            }
            this.selectionState.selectedCount--;
            if (this.items.size() == this.selectionState.selectedCount) {
                return;
            }
            if (this.activity.selectedIndexes.contains(Integer.valueOf(this.position))) {
                this.activity.selectedIndexes.remove(Integer.valueOf(this.position));
                return;
            }
            return;
        }
        holder.checkBox.setChecked(true);
        this.selectionState.checked[pos] = true;
        if (!this.activity.folders.contains(this.items.get(pos).path)) {
            holder.checkBox.setChecked(true);
            this.activity.folders.add(this.items.get(pos).path);
            this.activity.paths.add(this.items.get(pos).path);
            this.activity.selectedCount++;
            this.activity.updateSelectionText();
        }
        if (this.items.size() == this.selectedCount) {
            this.activity.selectedIndexes.remove(this.activity.label);
        }
        this.selectionState.selectedCount++;
        if (this.items.size() != this.selectionState.selectedCount) {
            return;
        }
        // The contains check keeps the index from being listed twice. For example, a list of 3
        // items with 2 selected: selecting the third makes the count 3, which equals items.size(),
        // so the position is added once.
        if (!this.activity.selectedIndexes.contains(Integer.valueOf(this.position))) {
            this.activity.selectedIndexes.add(Integer.valueOf(this.position));
        }
    }

    /**
     * Reads the clip with two MediaMetadataRetriever instances, one for the has-audio string and
     * one for the duration. The duration is added to activity.totalDuration as soon as it is
     * parsed, before any check below. A failure anywhere in the try leaves has_audio empty and
     * duration 0, so an unreadable video ends in the minimum-length dialog. Images skip both
     * checks and go directly to onMediaSelected. Nothing happens while canAddClip is false.
     */
    private void loadClipMetadata(View v, int position) {
        if (this.canAddClip) {
            String path = this.items.get(position).path;
            String has_audio = "";
            long duration = 0;
            try {
                MediaMetadataRetriever mmData = new MediaMetadataRetriever();
                mmData.setDataSource(path);
                has_audio = mmData.extractMetadata(16);
                MediaMetadataRetriever mmDataDuration = new MediaMetadataRetriever();
                mmDataDuration.setDataSource(path);
                duration = Long.parseLong(mmDataDuration.extractMetadata(9));
                this.activity.totalDuration += duration;
            } catch (Exception localException) {
            }
            if (this.activity.inputType.equals("video")) {
                // Clips shorter than one second are rejected
                if (duration >= 1000) {
                    Log.e("videohave_audio", "" + has_audio);
                    // extractMetadata returns null when the key is absent, hence the null check. A
                    // 1500 ms clip reported "yes" reaches onMediaSelected, while the same clip
                    // with a null or other value gets the no-audio toast.
                    if (has_audio != null && has_audio.equalsIgnoreCase("yes")) {
                        onMediaSelected(path, position);
                        return;
                    }
                    Toast.makeText(MainActivity.instance, R.string.no_audio_txt, Toast.LENGTH_LONG).show();
                    return;
                }
                showMinimumVideoDialog();
            } else if (this.activity.inputType.equals("image")) {
                onMediaSelected(path, position);
            }
        }
    }

    // Lets AdapterItemClickListener reach the private metadata check
    static void handleClipClick(GalleryAdapter adapter, View view, int position) {
        adapter.loadClipMetadata(view, position);
    }

    public synchronized void updateItems(List<MediaItem> items) {
    }

    public int getItemCount() {
        return this.items.size();
    }

    public int getItemViewType(int position) {
        return this.viewType;
    }

    public void onBindViewHolder(RecyclerView.ViewHolder mainHolder, final int position) {
        // The cast holds because onCreateViewHolder only ever creates GalleryViewHolder instances.
        final GalleryViewHolder holder = (GalleryViewHolder) mainHolder;
        if (this.activity.galleryType.equals("AddAudio") || this.activity.galleryType.equals("VidSpeed") || this.activity.galleryType.equals("VidMp3")) {
            setHalfSizeLayout(holder);
            Glide.with(this.activity).load(this.items.get(position).path).placeholder(R.drawable.ig_aa_error_video_thumbnail).error(R.drawable.ig_aa_error_video_thumbnail).into(holder.imageView);
        } else if (this.activity.galleryType.equals("PicsVideo")) {
            setThirdSizeLayout(holder);
            Glide.with(this.activity).load(this.items.get(position).path).placeholder(R.drawable.ig_pv_error_image_thumbnail).error(R.drawable.ig_aa_error_video_thumbnail).into(holder.imageView);
        } else {
            setGridSizeLayout(holder);
            Glide.with(this.activity).load(this.items.get(position).path).placeholder(R.drawable.ig_gallery_backgroundvideo).error(R.drawable.ig_gallery_backgroundvideo).into(holder.imageView);
        }
        try {
            // File.length() returns 0 for a missing file rather than throwing, so a missing file
            // shows the formatted zero size. A null path throws here and falls through to the "0
            // byte" text.
            File fileObject = new File(this.items.get(position).path);
            holder.sizeText.setText(new FileSizeFormatter().formatSize(fileObject.length()));
            // Only these two modes show the file name and attach AdapterItemClickListener. In
            // both, the open button's listener is replaced further down by one that runs the same
            // metadata check.
            if (this.activity.galleryType.equals("AddAudio") || this.activity.galleryType.equals("VidSpeed")) {
                holder.nameText.setText(fileObject.getName());
                holder.openButton.setOnClickListener(new AdapterItemClickListener(this, position));
            }
        } catch (Exception e) {
            holder.sizeText.setText("0 byte");
        }
        // "PicsVideo" cells return early. The checkbox and the thumbnail both toggle selection,
        // and the box state is taken from folders membership, which overrides the item's own
        // selected flag set just before.
        if (this.activity.galleryType.equals("PicsVideo")) {
            holder.checkBox.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    GalleryAdapter.this.toggleCheckBoxSelection(position, view, holder);
                }
            });
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    GalleryAdapter.this.toggleSelection(position, view, holder);
                }
            });
            holder.checkBox.setChecked(this.items.get(position).selected);
            if (this.activity.folders.contains(this.items.get(position).path)) {
                holder.checkBox.setChecked(true);
                return;
            } else {
                holder.checkBox.setChecked(false);
                return;
            }
        }
        // In all other modes the open button runs the metadata checks, while the thumbnail
        // bypasses them and goes straight to onMediaSelected.
        holder.openButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                GalleryAdapter.this.loadClipMetadata(view, position);
            }
        });
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                GalleryAdapter.this.onMediaSelected(GalleryAdapter.this.items.get(position).path, position);
            }
        });
    }

    /**
     * Makes the default-mode thumbnail square, each side containerWidth / gridColumns, less 30 px
     * when there are 2 columns. For example, containerWidth 1080 gives 510 with 2 columns and 360
     * with 3. The cast requires the thumbnail's parent to be a RelativeLayout.
     */
    private void setGridSizeLayout(GalleryViewHolder holder) {
        int difWidth;
        RelativeLayout.LayoutParams marginLayoutParams = (RelativeLayout.LayoutParams) holder.imageView.getLayoutParams();
        if (this.activity.gridColumns == 2) {
            difWidth = (this.containerWidth / this.activity.gridColumns) - 30;
        } else {
            difWidth = this.containerWidth / this.activity.gridColumns;
        }
        marginLayoutParams.width = difWidth;
        if (this.activity.gridColumns == 2) {
            difWidth = (this.containerWidth / this.activity.gridColumns) - 30;
        } else {
            difWidth = this.containerWidth / this.activity.gridColumns;
        }
        marginLayoutParams.height = difWidth;
        holder.imageView.setLayoutParams(marginLayoutParams);
    }

    /**
     * Square thumbnail half of containerWidth for the two-column modes, for example 1080 gives
     * 540. The cast requires a LinearLayout parent in the item layouts those modes inflate.
     */
    private void setHalfSizeLayout(GalleryViewHolder holder) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.imageView.getLayoutParams();
        int gridColumns = this.activity.gridColumns;
        params.width = this.containerWidth / 2;
        params.height = this.containerWidth / 2;
        holder.imageView.setLayoutParams(params);
    }

    /**
     * Square thumbnail a third of containerWidth for "PicsVideo" cells, for example 1080 gives
     * 360; the cast requires a RelativeLayout parent.
     */
    private void setThirdSizeLayout(GalleryViewHolder holder) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.imageView.getLayoutParams();
        params.width = this.containerWidth / 3;
        params.height = this.containerWidth / 3;
        holder.imageView.setLayoutParams(params);
    }

    /**
     * Mirrors toggleSelection for taps on the checkbox itself, and also sets the tapped view,
     * which must be a CheckBox, to the new state.
     */
    final void toggleCheckBoxSelection(int pos, View view, GalleryViewHolder holder) {
        CheckBox checkb = (CheckBox) view;
        checkb.getId();
        if (this.activity.folders.contains(this.items.get(pos).path)) {
            holder.checkBox.setChecked(false);
            this.selectionState.checked[pos] = false;
            if (this.activity.folders.contains(this.items.get(pos).path)) {
                int counter;
                for (counter = 0; counter < this.activity.folders.size() && this.activity.folders.get(counter) != this.items.get(pos).path; counter++) {
                }
                checkb.setChecked(false);
                this.activity.selectedCount--;
                this.activity.updateSelectionText();
                this.activity.folders.remove(this.items.get(pos).path);
                this.activity.paths.remove(this.items.get(pos).path);
            }
            this.selectionState.selectedCount--;
            if (this.items.size() == this.selectionState.selectedCount) {
                return;
            }
            if (this.activity.selectedIndexes.contains(Integer.valueOf(this.position))) {
                this.activity.selectedIndexes.remove(Integer.valueOf(this.position));
                return;
            }
            return;
        }
        holder.checkBox.setChecked(true);
        this.selectionState.checked[pos] = true;
        if (!this.activity.folders.contains(this.items.get(pos).path)) {
            checkb.setChecked(true);
            this.activity.folders.add(this.items.get(pos).path);
            this.activity.paths.add(this.items.get(pos).path);
            this.activity.selectedCount++;
            this.activity.updateSelectionText();
        }
        this.selectionState.selectedCount++;
        if (this.items.size() != this.selectionState.selectedCount) {
            return;
        }
        if (!this.activity.selectedIndexes.contains(Integer.valueOf(this.position))) {
            this.activity.selectedIndexes.add(Integer.valueOf(this.position));
        }
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // "AddAudio" and "VidSpeed" share one item layout, "VidMp3" and "PicsVideo" each have
        // their own, and any other type uses the default one. The viewType argument is not
        // consulted because getItemViewType is constant.
        if (this.activity.galleryType.equals("AddAudio")) {
            return new GalleryViewHolder(this, LayoutInflater.from(parent.getContext()).inflate(R.layout.ig_aa_gallery_item_adapter, parent, false));
        } else if (this.activity.galleryType.equals("VidSpeed")) {
            return new GalleryViewHolder(this, LayoutInflater.from(parent.getContext()).inflate(R.layout.ig_aa_gallery_item_adapter, parent, false));
        } else if (this.activity.galleryType.equals("VidMp3")) {
            return new GalleryViewHolder(this, LayoutInflater.from(parent.getContext()).inflate(R.layout.ig_vtm_gallery_item_adapter, parent, false));
        } else if (this.activity.galleryType.equals("PicsVideo")) {
            return new GalleryViewHolder(this, LayoutInflater.from(parent.getContext()).inflate(R.layout.ig_pv_gallery_item_adapter, parent, false));
        } else {
            return new GalleryViewHolder(this, LayoutInflater.from(parent.getContext()).inflate(R.layout.ig_gallery_item_adapter, parent, false));
        }
    }

    /**
     * Modal info dialog for clips under the minimum length; setCancelable(false) means only the OK
     * button closes it, and that button does nothing else.
     */
    public void showMinimumVideoDialog() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this.activity);
        alertDialog.setTitle(R.string.info_txt);
        alertDialog.setMessage(R.string.video_should_more_txt);
        alertDialog.setCancelable(false);
        alertDialog.setPositiveButton(R.string.ok_button_text, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        alertDialog.create().show();
    }

    /**
     * galleryFlag picks the outcome: "multy" appends the path as a clip, "single" hands it to
     * MediaUtils.openSingleMedia, and any other value ignores the selection.
     */
    void onMediaSelected(String path, int pos) {
        if (this.activity.galleryFlag.equals("multy")) {
            addClip(path);
        } else if (this.activity.galleryFlag.equals("single")) {
            MediaUtils.openSingleMedia(path, pos, this.activity);
        }
    }

    /**
     * While fewer than 10 clips are held, appends a ClipItem, rebuilds the DynamicGridAdapter over
     * activity.clips, attaches it to dynamicGrid and updates the counter text, for example " 3
     * Clip" after the third add. At 10 clips, shows the maximum-count toast instead.
     */
    void addClip(String input_file_path) {
        this.canAddClip = false;
        if (this.activity.clips.size() < 10) {
            this.canAddClip = true;
            // The id is the current millisecond time narrowed to an int, so it can be negative.
            int clip_id = (int) System.currentTimeMillis();
            String lastselectedPath = input_file_path;
            this.activity.clips.add(new ClipItem(lastselectedPath, clip_id));
            // Because dynamicAdapter is cleared first, the else branch always runs, and each add
            // builds and attaches a new adapter.
            this.activity.dynamicAdapter = null;
            if (this.activity.dynamicAdapter != null) {
                this.activity.dynamicGrid.setAdapter(this.activity.dynamicAdapter);
            } else {
                this.activity.dynamicAdapter = new DynamicGridAdapter(this.activity, this.activity.clips, this.activity.getResources().getInteger(R.integer.ig_column_count_for_dynamicGrid));
                this.activity.dynamicGrid.setAdapter(this.activity.dynamicAdapter);
                this.activity.dynamicAdapter.notifyDataSetChanged();
            }
            this.activity.videoCounterText.setText(" " + this.activity.clips.size() + " Clip");
            this.activity.dynamicAdapter.notifyDataSetChanged();
            return;
        }
        this.canAddClip = true;
        if (this.activity.inputType.equals("video")) {
            Toast.makeText(this.activity, this.activity.getResources().getString(R.string.ig_max_video_alert), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(this.activity, this.activity.getResources().getString(R.string.ig_max_video_alert), Toast.LENGTH_LONG).show();
        }
    }
}
