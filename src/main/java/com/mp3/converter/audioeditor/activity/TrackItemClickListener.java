/*
 * Reacts to a tap on a track in ListActivity's list and dispatches on the static
 * ListActivity.action. It records the tapped track, its index and its path in static fields of
 * ListActivity. It then opens the editor, fills a mixing slot, opens TagChangeActivity, shows a
 * dialog of per-track choices, or shows the convert dialog. The dialog's listeners receive this
 * object and reach the activity and player through its activity field. They read the stored path
 * and index rather than being handed the track.
 */
package com.mp3.converter.audioeditor.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.view.Window;

import com.mp3.converter.audioeditor.R;
import com.mp3.converter.audioeditor.entity.Track;

class TrackItemClickListener implements android.widget.AdapterView.OnItemClickListener
{
    final ListActivity activity;

    TrackItemClickListener(ListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, @Nullable View view, int i, long l)
    {
        // Null entries and flagged tracks are ignored, so a tap on them changes no state.
        Track track = activity.adapter.tracks.get(i);
        if (track != null && !track.getFlag())
        {
            try
            {
                // listEffect is called only on API 16 or later and with a non-null view; if it
                // throws, the tap is still handled.
                if (Build.VERSION.SDK_INT >= 16 && view != null)
                {
                    ListActivity.listEffect(view);
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            // selectedIndex is the adapter position, and later code also uses it to index songList
            // and metadataTracks.
            ListActivity.selectedIndex = i;
            ListActivity.currentTrack = null;
            ListActivity.currentTrack = track;
            ListActivity.lastPath = track.getSongPath();
            activity.pendingUri = Uri.parse(ListActivity.lastPath);
            try
            {
                if ("trim".equals(ListActivity.action))
                {
                    // Only these file extensions can be opened in the editor
                    String extension = ListActivity.lastPath.trim();
                    // The extension is everything after the last dot: /music/a.b.mp3 gives mp3,
                    // and a path with no dot gives the whole path. The match below is
                    // case-sensitive, so MP3 is rejected.
                    extension = extension.substring(extension.lastIndexOf(".") + 1, ListActivity.lastPath.trim().length());
                    if (extension.equals("3gpp") || extension.equals("3gp") || extension.equals("mp3") || extension.equals("aac") || extension.equals("amr") || extension.equals("m4a") || extension.equals("wav"))
                    {
                        activity.openEditor(activity.pendingUri.toString());
                    } else
                    {
                        Toast.makeText(activity, R.string.msg_when_audioformat_not_support, Toast.LENGTH_SHORT).show();
                    }
                } else
                if ("mixing".equals(ListActivity.action))
                {
                    activity.mixingLayout.setVisibility(View.VISIBLE);
                    // The first tap fills firstTrack and the second fills secondTrack; any tap
                    // after both are set only shows the alert. Nothing stops the same track from
                    // filling both slots.
                    if (ListActivity.firstTrack != null && ListActivity.secondTrack != null)
                    {
                        Toast toast = Toast.makeText(activity, R.string.mix_alert_select_after_two_song, Toast.LENGTH_LONG);
                        toast.setGravity(83, 20, 200);
                        toast.show();
                    } else
                    {
                        if (ListActivity.firstTrack == null)
                        {
                            ListActivity.firstTrack = track;
                            activity.firstSongName.setText(ListActivity.firstTrack.getSongTitle());
                        } else
                        if (ListActivity.secondTrack == null)
                        {
                            ListActivity.secondTrack = track;
                            activity.secondSongName.setText(ListActivity.secondTrack.getSongTitle());
                        }
                    }
                    // The start button is recoloured only once both slots hold a track.
                    if (ListActivity.firstTrack != null && ListActivity.secondTrack != null)
                    {
                        activity.startMixingButton.setBackgroundColor(Color.parseColor("#ff7b43"));
                    }
                } else
                if ("metadata".equals(ListActivity.action))
                {
                    String extension = ListActivity.lastPath.trim();
                    extension = extension.substring(extension.lastIndexOf(".") + 1, ListActivity.lastPath.trim().length());
                    // Only paths ending in mp3 open TagChangeActivity; other extensions do
                    // nothing.
                    if (extension.equals("mp3"))
                    {
                        Intent intent = new Intent(activity, TagChangeActivity.class);
                        ListActivity.tagTrack = null;
                        // tagTrack is read from metadataTracks at the adapter position, while the
                        // intent carries the path under the extra name "key".
                        ListActivity.tagTrack = activity.metadataTracks.get(ListActivity.selectedIndex);
                        intent.putExtra("key", activity.pendingUri.toString());
                        activity.startActivity(intent);
                    }
                } else
                if ("add".equals(ListActivity.action))
                {
                    // Each choice gets its own listener holding this object and the dialog; all
                    // except play dismiss the dialog before acting.
                    Dialog dialog = new Dialog(activity, R.style.CustomStyle);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.merge_dialog);
                    LinearLayout playLayout = (LinearLayout)dialog.findViewById(R.id.merge_play);
                    LinearLayout mergeLayout = (LinearLayout)dialog.findViewById(R.id.dialog_merge);
                    LinearLayout detailLayout = (LinearLayout)dialog.findViewById(R.id.list_dialog_detail_info);
                    LinearLayout shareLayout = (LinearLayout)dialog.findViewById(R.id.list_dialog_share);
                    LinearLayout deleteLayout = (LinearLayout)dialog.findViewById(R.id.list_dialog_delete);
                    // container is stored on the activity so PlayDialogClickListener can make the
                    // player area visible later.
                    activity.container = (LinearLayout)dialog.findViewById(R.id.merge_play_view);
                    TextView titleView = (TextView)dialog.findViewById(R.id.list_dialog_title);
                    try
                    {
                        titleView.setText(ListActivity.currentTrack.getSongTitle());
                    }
                    catch (Exception e)
                    {
                        // If the current track's title cannot be read, a fixed fallback title is
                        // shown.
                        titleView.setText("Unknown Titte");
                    }
                    detailLayout.setOnClickListener(new TrimDialogClickListener(this, dialog));
                    shareLayout.setOnClickListener(new ShareDialogClickListener(this, dialog));
                    deleteLayout.setOnClickListener(new DeleteDialogClickListener(this, dialog));
                    playLayout.setOnClickListener(new PlayDialogClickListener(this, dialog));
                    mergeLayout.setOnClickListener(new MergeDialogClickListener(this, dialog));
                    dialog.setOnCancelListener(new TrackDialogCancelListener(this));
                    dialog.show();
                } else
                if ("convertformate".equals(ListActivity.action))
                {
                    activity.showConvertDialog(ListActivity.lastPath);
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
                Toast.makeText(activity, R.string.crrupted_file_msg, Toast.LENGTH_LONG).show();
            }
        }
    }
}
