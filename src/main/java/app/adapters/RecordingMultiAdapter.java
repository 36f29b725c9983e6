/*
 * Shows reminders for scheduled channels as a vertical list of sections, where each row's view
 * type picks one list: 99 is currently running, 100 today, 101 tomorrow, 102 future and 103 ended.
 * Each row is built in its view's constructor. The constructor inflates one shared layout, sets a
 * title and count, and, when the list has entries, nests a ReminderAdapter in the row's grid;
 * otherwise it shows an empty message or hides its parts. A nested item's menu callback opens a
 * popup. Its delete choice asks for confirmation, removes the item from the list, deletes the
 * database row by uid in a background task, cancels the matching alarm and notifies the removal
 * listener.
 */
package app.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.leanback.widget.OnChildViewHolderSelectedListener;
import androidx.leanback.widget.VerticalGridView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import helpers.DialogCallbacks;
import helpers.ParentalControlDialog;
import com.ixsalin.iptv.android.activities.LiveTVActivity;
import com.ixsalin.iptv.android.database.LocalDatabase;
import com.ixsalin.iptv.android.models.BaseFakeModel;
import com.ixsalin.iptv.android.models.ConnectionInfoModel;
import com.ixsalin.iptv.android.models.LiveChannelModelforsc;
import com.ixsalin.iptv.android.models.ViewWrapper;
import com.ixsalin.iptv.android.services.MyIntentService;
import com.tvonhdbrpurple.app.R;
import welvito.BackgroundTask;

import java.util.ArrayList;
import java.util.List;

/**
 * Outer adapter whose rows are RecordingSectionView instances filled entirely from their view
 * type. The five reminder lists are read when a row is created, not when it is bound. They are
 * held by reference, not copied, so a delete made inside a section also shrinks the caller's list.
 */
public  class RecordingMultiAdapter extends RecyclerView.Adapter {

    public static final String TAG = "RecordingMultiAdapter";
    /**
     * One entry per section row. Each entry's view type chooses which list that row shows, so the
     * order of this list is the on-screen order of the sections.
     */
    public ArrayList<BaseFakeModel> items;
    public List<LiveChannelModelforsc> todayList;
    public List<LiveChannelModelforsc> tomorrowList;
    /**
     * List for the currently running section, read through the static getCurrentList accessor
     * rather than directly.
     */
    public List<LiveChannelModelforsc> currentList;
    public List<LiveChannelModelforsc> futureList;
    public List<LiveChannelModelforsc> endedList;
    public Context context;
    public ConnectionInfoModel connectionInfo;
    public int itemSpacing = 150;
    /**
     * Optional callback run after a confirmed delete; confirmDelete checks it for null before
     * calling it.
     */
    public RemovalListener removalListener;
    /**
     * Display size in pixels, measured once in the constructor from the activity's default
     * display.
     */
    public int screenHeight,screenWidth;



    public RecordingMultiAdapter(ConnectionInfoModel connectionInfo, ArrayList<BaseFakeModel> items,List<LiveChannelModelforsc> endedList ,List<LiveChannelModelforsc> futureList,
                                 List<LiveChannelModelforsc> todayList, List<LiveChannelModelforsc> tomorrowList,
                                 List<LiveChannelModelforsc> currentList, Context context,RemovalListener removalListener) {
        this.connectionInfo = connectionInfo;
        this.items = items;
        this.endedList = endedList;
        this.futureList = futureList;
        this.todayList = todayList;
        this.tomorrowList = tomorrowList;
        this.currentList = currentList;
        this.context = context;
        this.removalListener = removalListener;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // The cast requires the given context to be an Activity; passing any other Context throws
        // ClassCastException here.
        Activity activity = (Activity) context;
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenHeight = displayMetrics.heightPixels;

        System.out.println("window height"+screenHeight);

        screenWidth = displayMetrics.widthPixels;

    }
    @Override
    public int getItemViewType(int position) {

        Log.e(TAG, "getItemViewType: viewType " + items.get(position).getViewType());
        Log.e(TAG, "getItemViewType: position " + position);

        // The type returned here is the key that the section view's switch uses. Only 99 to 103
        // inflate anything; any other value leaves an empty FrameLayout whose text and grid fields
        // stay null.
        return items.get(position).getViewType();
    }
    @Override
    public int getItemCount() {

        Log.e(TAG, "getItemCount: "+items.size() );



        // The row count is the number of section entries, not the number of reminders; a section
        // with zero reminders still takes a row.
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast relies on every holder coming from onCreateViewHolder, which wraps a
        // RecordingSectionView. Nothing is filled in here; a row's content is fixed when its view
        // is created for its view type.
        RecordingSectionView categoryView =  (RecordingSectionView)holder.itemView;

            Log.e(TAG, "onBindViewHolder: listPosition"+ position );
             if(holder.getItemViewType() != 333){
                holder.getItemViewType();
            }



    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Creation and filling happen together, since the section view reads its list and wires
        // its nested adapter in the constructor.
        return new ViewWrapper<>(new RecordingSectionView(context,viewType));

    }

    /**
     * One section row. It holds the views found in the shared layout, the nested ReminderAdapter
     * for its list, and the popup currently shown for one of its items.
     */
    public class RecordingSectionView extends FrameLayout {
        public TextView titleText,emptyText,countText;
        public LinearLayout container;
        /**
         * At most one popup per section is kept open, because showItemMenu dismisses the previous
         * one before it creates the next.
         */
        public PopupWindow popupWindow;
        public VerticalGridView gridView;
        public ReminderAdapter adapter;
        /**
         * Last position the nested grid reported as selected, updated by the selection listener
         * that each non-empty section installs.
         */
        public int selectedPosition;

        public RecordingSectionView(@NonNull Context context,int viewType) {
            super(context);
            RecyclerView recyclerView;

            // There is no default branch, so an unknown view type inflates nothing and returns an
            // empty frame.
            switch (viewType) {
                case 99:
                    // Inflating with this frame as the parent attaches the layout's views, so the
                    // findViewById calls below search this row only.
                    inflate(context, R.layout.layoutrecording, this);
                    container = findViewById(R.id.rcldashvoardvideos);
                    titleText = findViewById(R.id.txtfreelable);
                    countText = findViewById(R.id.txthowmuch);
                    gridView = findViewById(R.id.recyclerView);
                    emptyText = findViewById(R.id.text_no_data);

                    countText.setText(getCurrentList(RecordingMultiAdapter.this).size()+" Reminders");
                    titleText.setText("Currently Running Reminder");

                    // The grid is made visible and given an adapter only when the list has
                    // entries. Otherwise the grid is hidden and a section-specific message is
                    // shown in its place.
                    if(getCurrentList(RecordingMultiAdapter.this)!=null && !getCurrentList(RecordingMultiAdapter.this).isEmpty()) {
                        emptyText.setVisibility(View.GONE);
                        gridView.setVisibility(View.VISIBLE);
                        // The running section is the only one whose play callback does anything;
                        // it opens the tapped channel full screen through playChannel.
                        adapter = new ReminderAdapter(RecordingMultiAdapter.this.context, getCurrentList(RecordingMultiAdapter.this), new ReminderAdapter.ReminderItemListener() {
                            @Override
                            public void onItemPlay(RecyclerView.ViewHolder holder, int position) {
                                playChannel(getCurrentList(RecordingMultiAdapter.this), holder, position);
                            }

                            @Override
                            public void onItemMenu(RecyclerView.ViewHolder holder, int position) {
                                LiveChannelModelforsc modelforsc = (LiveChannelModelforsc) getCurrentList(RecordingMultiAdapter.this).get(position);
                                View anchor = holder.itemView;
                                // The section's adapter is passed along so that a confirmed delete
                                // can refresh this grid right after removing the item from the
                                // list.
                                if (anchor != null)
                                    showItemMenu(anchor, getCurrentList(RecordingMultiAdapter.this), position,adapter);
                            }
                        });
                        // Each section records the last selected child position in its own
                        // selectedPosition field.
                        gridView.setOnChildViewHolderSelectedListener(new OnChildViewHolderSelectedListener() {
                            @Override
                            public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subposition) {
                                super.onChildViewHolderSelected(parent, child, position, subposition);
                                selectedPosition = position;

                            }
                        });
                        recyclerView = gridView;
                        // Replaces the grid's layout manager with a vertical LinearLayoutManager
                        // before the adapter is attached.
                        recyclerView.setLayoutManager(new LinearLayoutManager(RecordingMultiAdapter.this.context));
                        gridView.setAdapter(adapter);
                    }

                    else{
                        emptyText.setVisibility(View.VISIBLE);
                        emptyText.setText("No Reminder found for Current");
                        gridView.setVisibility(GONE);
                    }

                    break;
                case 100:
                    inflate(context, R.layout.layoutrecording, this);
                    container = findViewById(R.id.rcldashvoardvideos);
                    titleText = findViewById(R.id.txtfreelable);
                    countText = findViewById(R.id.txthowmuch);
                    gridView = findViewById(R.id.recyclerView);
                    emptyText = findViewById(R.id.text_no_data);

                    // Today's section mirrors the running one but reads todayList directly.
                    countText.setText(todayList.size()+" Reminders");
                    titleText.setText("Today");

                    if(todayList!=null && !todayList.isEmpty()) {
                        emptyText.setVisibility(View.GONE);
                        gridView.setVisibility(View.VISIBLE);
                        adapter = new ReminderAdapter(RecordingMultiAdapter.this.context, todayList, new ReminderAdapter.ReminderItemListener() {
                            // Playing is not wired for this section; only the menu callback acts
                            // on an item.
                            @Override
                            public void onItemPlay(RecyclerView.ViewHolder holder, int position) {
                            }

                            @Override
                            public void onItemMenu(RecyclerView.ViewHolder holder, int position) {
                                LiveChannelModelforsc modelforsc = todayList.get(position);
                                View anchor = holder.itemView;
                                if (anchor != null) showItemMenu(anchor, todayList, position,adapter);
                            }
                        });
                        gridView.setOnChildViewHolderSelectedListener(new OnChildViewHolderSelectedListener() {
                            @Override
                            public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subposition) {
                                super.onChildViewHolderSelected(parent, child, position, subposition);
                                selectedPosition = position;
                            }
                        });
                        recyclerView = gridView;
                        recyclerView.setLayoutManager(new LinearLayoutManager(RecordingMultiAdapter.this.context));
                        gridView.setAdapter(adapter);
                    }
                    else{
                        emptyText.setVisibility(View.VISIBLE);
                        emptyText.setText("No Reminder found for Today");
                        gridView.setVisibility(GONE);
                    }


                    break;

                case 101:
                    inflate(context, R.layout.layoutrecording, this);
                    titleText = findViewById(R.id.txtfreelable);
                    countText = findViewById(R.id.txthowmuch);
                    // Tomorrow's section sets its count from tomorrowList before it finds the grid
                    // and the empty text.
                    countText.setText(tomorrowList.size()+" Reminders");
                    gridView = findViewById(R.id.recyclerView);
                    titleText.setText("Tomorrow");
                    emptyText = findViewById(R.id.text_no_data);

                    if(tomorrowList!=null && !tomorrowList.isEmpty()) {
                        emptyText.setVisibility(View.GONE);
                        gridView.setVisibility(View.VISIBLE);
                        adapter = new ReminderAdapter(RecordingMultiAdapter.this.context, tomorrowList, new ReminderAdapter.ReminderItemListener() {
                            @Override
                            public void onItemPlay(RecyclerView.ViewHolder holder, int position) {
                            }

                            @Override
                            public void onItemMenu(RecyclerView.ViewHolder holder, int position) {
                                LiveChannelModelforsc modelforsc = tomorrowList.get(position);
                                View anchor = holder.itemView;
                                if (anchor != null)
                                    showItemMenu(anchor, tomorrowList, position,adapter);
                            }
                        });
                        gridView.setOnChildViewHolderSelectedListener(new OnChildViewHolderSelectedListener() {
                            @Override
                            public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subposition) {
                                super.onChildViewHolderSelected(parent, child, position, subposition);
                                selectedPosition = position;
                            }
                        });
                        recyclerView = gridView;
                        recyclerView.setLayoutManager(new LinearLayoutManager(RecordingMultiAdapter.this.context));
                        gridView.setAdapter(adapter);
                    }
                    else{
                        emptyText.setVisibility(View.VISIBLE);
                        gridView.setVisibility(GONE);
                        emptyText.setText("No Reminder found for Tomorrow");
                    }
                    break;
                case 102:
                    inflate(context, R.layout.layoutrecording, this);
                    titleText = findViewById(R.id.txtfreelable);
                    countText = findViewById(R.id.txthowmuch);
                    gridView = findViewById(R.id.recyclerView);
                    emptyText = findViewById(R.id.text_no_data);

                    // Unlike the other sections, the future row sets its title and count only when
                    // it has entries. When empty, it hides the grid, title and count instead of
                    // showing a message, and the empty text keeps whatever the layout gives it.
                    if(futureList!=null && !futureList.isEmpty()) {

                        countText.setText(futureList.size()+" Reminders");
                        titleText.setText("Future");
                        emptyText.setVisibility(View.GONE);


                        adapter = new ReminderAdapter(RecordingMultiAdapter.this.context, futureList, new ReminderAdapter.ReminderItemListener() {
                            @Override
                            public void onItemPlay(RecyclerView.ViewHolder holder, int position) {
                            }

                            @Override
                            public void onItemMenu(RecyclerView.ViewHolder holder, int position) {
                                LiveChannelModelforsc modelforsc = futureList.get(position);
                                View anchor = holder.itemView;
                                if (anchor != null)
                                    showItemMenu(anchor, futureList, position,adapter);
                            }
                        });
                        gridView.setOnChildViewHolderSelectedListener(new OnChildViewHolderSelectedListener() {
                            @Override
                            public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subposition) {
                                super.onChildViewHolderSelected(parent, child, position, subposition);
                                selectedPosition = position;
                            }
                        });
                        recyclerView = gridView;
                        recyclerView.setLayoutManager(new LinearLayoutManager(RecordingMultiAdapter.this.context));
                        gridView.setAdapter(adapter);
                    }
                    else{
                        gridView.setVisibility(GONE);
                        titleText.setVisibility(GONE);
                        countText.setVisibility(GONE);
                    }


                    break;

                case 103:
                    inflate(context, R.layout.layoutrecording, this);
                    titleText = findViewById(R.id.txtfreelable);
                    countText = findViewById(R.id.txthowmuch);
                    // Ended reminders get their own row, titled from the string below, using the
                    // same empty-message pattern as today and tomorrow.
                    countText.setText(endedList.size()+" Reminders");
                    gridView = findViewById(R.id.recyclerView);
                    titleText.setText("Reminded and Ended");

                    emptyText = findViewById(R.id.text_no_data);

                    if(endedList!=null && !endedList.isEmpty()) {
                        emptyText.setVisibility(View.GONE);
                        gridView.setVisibility(View.VISIBLE);
                        adapter = new ReminderAdapter(RecordingMultiAdapter.this.context, endedList, new ReminderAdapter.ReminderItemListener() {
                            @Override
                            public void onItemPlay(RecyclerView.ViewHolder holder, int position) {
                            }

                            @Override
                            public void onItemMenu(RecyclerView.ViewHolder holder, int position) {
                                LiveChannelModelforsc modelforsc = endedList.get(position);
                                View anchor = holder.itemView;
                                if (anchor != null)
                                    showItemMenu(anchor, endedList, position,adapter);
                            }
                        });
                        gridView.setOnChildViewHolderSelectedListener(new OnChildViewHolderSelectedListener() {
                            @Override
                            public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subposition) {
                                super.onChildViewHolderSelected(parent, child, position, subposition);
                                selectedPosition = position;
                            }
                        });
                        recyclerView = gridView;
                        recyclerView.setLayoutManager(new LinearLayoutManager(RecordingMultiAdapter.this.context));
                        gridView.setAdapter(adapter);
                    }
                    else{
                        emptyText.setVisibility(View.VISIBLE);
                        emptyText.setText("No Reminder Found");
                        gridView.setVisibility(GONE);
                    }
                    break;
            }



        }

        /**
         * Starts LiveTVActivity in live full-screen mode with the chosen channel, the connection
         * info and the group name "all". The holder is not read; only the position picks the
         * channel.
         */
        private void playChannel(List<LiveChannelModelforsc> channels, RecyclerView.ViewHolder holder, int position) {
            LiveChannelModelforsc channel = channels.get(position);
            Intent intent = new Intent(context, LiveTVActivity.class);
            intent.putExtra("connectionInfoModel", connectionInfo);
            intent.putExtra("currentlySelectedGroupName", "all");
            intent.putExtra("media_type", "live_fullscreen");
            intent.putExtra("currentPlayingChannel", channel);
            context.startActivity(intent);
        }


        /**
         * Shows a confirmation dialog whose text is str; the only caller passes an empty string.
         * On confirm, the item is read before it is removed, so the database and alarm cleanup
         * still has the model. For example, with list [A, B, C] and pos 1, B is removed, leaving
         * [A, C]. The grid is refreshed, B's uid is deleted and its alarm cancelled, and then the
         * listener runs.
         */
        private void confirmDelete(String str, List<LiveChannelModelforsc> list, int pos,ReminderAdapter adapter) {
            ParentalControlDialog.showConfirm(
                    context,
                    str, new DialogCallbacks.ConfirmCallback() {
                        @Override
                        public void onConfirm(Dialog dialog) {

                            LiveChannelModelforsc channel = list.get(pos);
                            // The in-memory removal and refresh happen only when an adapter was
                            // given. The database removal below runs either way.
                            if(adapter!=null) {
                                list.remove(pos);
                                adapter.notifyDataSetChanged();
                            }
                            removeReminder(channel);

                            // Lets the owner react, for example by re-querying or updating counts;
                            // it runs right after the background delete task is started.
                            if (removalListener != null) {
                                removalListener.onRemoved();
                            }

                            list.size();


                        }
                    }
            );
        }

        /**
         * Builds a two-option popup for the item at pos and anchors it to the item's view. The
         * list and adapter are carried through to confirmDelete so that a delete acts on this
         * section's own data.
         */
        private void showItemMenu(View anchor, List<LiveChannelModelforsc> list, int pos, ReminderAdapter adapter) {
            // Closing any earlier popup first keeps just one menu open per section.
            if (popupWindow != null) {
                popupWindow.dismiss();
            }

            // Inflate popup layout
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated without a parent, so the popup's width comes from the explicit dimension
            // below rather than from the layout's root.
            View popupView = inflater.inflate(R.layout.layout_popup, null);

            // Setup RecyclerView inside popup
            RecyclerView recyclerPopup = popupView.findViewById(R.id.recycler_popup);
            recyclerPopup.setLayoutManager(new LinearLayoutManager(context));

            // Create popup window
            popupWindow = new PopupWindow(
                    popupView,
                    (int) context.getResources().getDimension(R.dimen.popup_dialog_width),
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    true
            );

            LiveChannelModelforsc channel = list.get(pos);

            // Build clean action list
            ArrayList<String> options = new ArrayList<>();
            // The option order sets the click positions: 0 is delete and 1 is close.
            options.add(context.getString(R.string.str_delete));
            options.add(context.getString(R.string.popup_close));

            // Forward click actions
            PopupListAdapter popupAdapter = new PopupListAdapter(context, options, (holder, position) -> {
                // The choice is matched by its text, not its index. Anything other than delete,
                // including close, only dismisses the popup.
                String option = options.get(position);

                if (option.equals(context.getString(R.string.str_delete))) {
                    confirmDelete("", list, pos,adapter);
                }
                // The popup closes after any choice; the confirmation dialog opened for delete is
                // separate and stays up.
                popupWindow.dismiss();
            });

            recyclerPopup.setAdapter(popupAdapter);

            // Show popup anchored to the item
            if (popupWindow != null && anchor != null) {
                // showAsDropDown places the popup below the anchor; the offsets move it right by
                // half the anchor width and up by its full height. For a 300 by 80 anchor, the
                // popup starts 150 pixels in, level with the anchor's top.
                popupWindow.showAsDropDown(anchor, anchor.getWidth() / 2, -anchor.getHeight());
            }
        }


        @SuppressLint("StaticFieldLeak")
        private void removeReminder(LiveChannelModelforsc model) {
            if (model != null) {
                new BackgroundTask<Void, Void>() {
                    @Override
                    public Void doInBackground(Void... voids) {
                        LocalDatabase.getInstance(context).deleteByUid(model.getUid());
                        return null;
                    }

                    @Override
                    public void onPostExecute(Void aVoid) {
                        super.onPostExecute(aVoid);
                        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                        Intent intent = new Intent(context, MyIntentService.class);
                        PendingIntent pendingIntent;

                        // From Android 12, a PendingIntent must declare its mutability, so this
                        // branch passes FLAG_MUTABLE; older versions use FLAG_UPDATE_CURRENT.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) { // Android 12+
                            Log.e(TAG, "newNotification if....: ");
                            // The request code is the reminder's uid converted to int.
                            // AlarmManager.cancel finds an alarm only when the request code and an
                            // intent of the same form match the ones used when it was scheduled.
                            pendingIntent = PendingIntent.getService(context, (int) model.getUid(), intent, PendingIntent.FLAG_MUTABLE);
                        } else {
                            pendingIntent = PendingIntent.getService(context, (int) model.getUid(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
                        }


                        // The cancel is skipped if no PendingIntent came back, but the success
                        // toast below is shown in every case.
                        if (pendingIntent != null) {
                            alarmManager.cancel(pendingIntent);
                        }
                        Toast.makeText(context, "Reminder Removed Successfully", Toast.LENGTH_SHORT).show();
                    }
                }.execute();
            }
        }


    }

    /**
     * Static accessor that returns the adapter's currentList field as a raw List; the running
     * section reads its data only through it.
     */
    public static List getCurrentList(RecordingMultiAdapter recordingMultiAdapter) {
        return recordingMultiAdapter.currentList;
    }

    /**
     * Implemented by the owner of this adapter. It is called once for each confirmed delete, after
     * the item leaves the in-memory list when an adapter was given.
     */
    public interface RemovalListener {
        void onRemoved();
    }

}
