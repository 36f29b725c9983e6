/*
 * Binds a list of ConnectionInfoModel entries into RecyclerView cards that show a name, a server
 * URL or a masked placeholder, expiry text, a default-profile label and a type icon.
 * onCreateViewHolder inflates each card, and onBindViewHolder fills it from the list element at
 * the holder's absolute adapter position. Clicks and long clicks go to the
 * OnConnectionClickListener with that position. The remote configuration and the hideUrls flag are
 * read on every bind and decide whether the URL is masked; the configuration also decides whether
 * the default-profile label is shown.
 */
package app.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import com.ixsalin.iptv.android.MyApplication;
import com.ixsalin.iptv.android.fragments.logins.LoginPortal1StreamFragment;
import com.ixsalin.iptv.android.models.ConnectionInfoModel;
import com.ixsalin.iptv.android.models.RemoteConfigModel;
import com.ixsalin.iptv.android.utils.UtilMethods;
import com.tvonhdbrpurple.app.R;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * Every holder this adapter creates is a ConnectionViewHolder, so the instanceof check in
 * onBindViewHolder always passes for its own holders.
 */
public class ConnectionsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final String LOG_TAG = "ConnectionsAdapter";
    public static final float NORMAL_SCALE = 1.0f;
    public static final float FOCUSED_SCALE = 1.07f;

    public Context context;
    public List<ConnectionInfoModel> connections;
    public LayoutInflater inflater;
    public OnConnectionClickListener listener;
    public SimpleDateFormat dateFormat;
    /**
     * Application-wide remote configuration; its app mode and its multi-profile auto-login setting
     * drive the URL masking and the default-label decision for each row.
     */
    public RemoteConfigModel remoteConfig = MyApplication.getRemoteConfig();
    /**
     * When true, every row shows the masked URL placeholder whatever the connection or app mode.
     */
    public boolean hideUrls = false;

    public ConnectionsAdapter(
            Context context,
            List<ConnectionInfoModel> connections,
            OnConnectionClickListener listener,
            boolean hideUrls
    ) {
        this.context = context;
        this.connections = connections;
        this.listener = listener;
        this.hideUrls = hideUrls;
        this.inflater = LayoutInflater.from(context);
        this.dateFormat = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);

        remoteConfig = MyApplication.getRemoteConfig();
    }


    @Override
    public int getItemCount() {
        return connections.size();
    }

    // --------------------------------------------------------------------
    // ViewHolder binding
    // --------------------------------------------------------------------

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof ConnectionViewHolder) {

            ConnectionViewHolder connectionHolder = (ConnectionViewHolder) holder;
            // Reads the element at the holder's absolute adapter position, not the position
            // argument. The click listeners below also query that position when clicked, so they
            // report where the row is at tap time.
            final ConnectionInfoModel connection = connections.get(holder.getAbsoluteAdapterPosition());

            // Name
            ConnectionViewHolder.getName(connectionHolder).setText(connection.getFriendly_name());

            // Show / hide URL text

            boolean isDefaultServiceName = connection.getFriendly_name() != null && connection.getFriendly_name().equalsIgnoreCase("IPTV Service");

            // A friendly name equal to "IPTV Service", ignoring case, hides the URL line. Any
            // other name, including null, shows the domain URL. The masking step below runs
            // afterwards and can make a hidden URL line visible again.
            if (isDefaultServiceName) {

                ConnectionViewHolder.getUrl(connectionHolder).setVisibility(View.GONE);

            } else {

                ConnectionViewHolder.getUrl(connectionHolder).setVisibility(View.VISIBLE);
                ConnectionViewHolder.getUrl(connectionHolder).setText(connection.getDomain_url());

            }


            // Masking overrides the visibility chosen above. If hideUrls is set, the app mode is
            // Activate or MacKey (case-insensitive), the connection uses a MAC key, or it has a
            // device active code, the line is forced visible with a fixed placeholder. A null app
            // mode skips only the mode test.
            if (hideUrls ||
                    (remoteConfig.getApp_mode() != null
                            && (remoteConfig.getApp_mode().equalsIgnoreCase("Activate") || remoteConfig.getApp_mode().equalsIgnoreCase("MacKey")))

                    || (connection.isMacKey()) || connection.hasDeviceActiveCode()
            ) {

                ConnectionViewHolder.getUrl(connectionHolder).setText("http://******.***");
                ConnectionViewHolder.getUrl(connectionHolder).setVisibility(View.VISIBLE);
            }


            // Expire date
            Log.e(LOG_TAG, "onBindViewHolder: " + connection.getExpire_date());
            // Expire dates are in seconds. Both -1 and 0 show "Unlimited"; any other value is
            // multiplied by 1000 before formatting, e.g. 86400 becomes 86400000 ms formatted as
            // "dd MMM yyyy". Both branches fill the expire_date_s resource's placeholder through
            // String.format and make the view visible.
            if (connection.getExpire_date() == -1 || connection.getExpire_date() == 0) {
                ConnectionViewHolder.getExpireDate(connectionHolder).setVisibility(View.VISIBLE);
                ConnectionViewHolder.getExpireDate(connectionHolder).setText(String.format(context.getString(R.string.expire_date_s), "Unlimited"));
            } else {
                ConnectionViewHolder.getExpireDate(connectionHolder).setVisibility(View.VISIBLE);
                ConnectionViewHolder.getExpireDate(connectionHolder).setText(String.format(context.getString(R.string.expire_date_s), UtilMethods.formatDate(connection
                                .getExpire_date() * 1000,
                        "dd MMM yyyy"
                )));
            }

            // The label shows only when isMultiProfileAutoLogin accepts the configuration and this
            // connection is flagged as the default login profile. Otherwise it is set to GONE,
            // which also clears a label left on a recycled holder.
            if (LoginPortal1StreamFragment.isMultiProfileAutoLogin(remoteConfig) && connection.isIs_default_login_profile()) {
                ConnectionViewHolder.getDefaultLabel(connectionHolder).setVisibility(View.VISIBLE);
            } else {
                ConnectionViewHolder.getDefaultLabel(connectionHolder).setVisibility(View.GONE);
            }

            // Logo / icon
            if (connection.getType().equalsIgnoreCase("playlist")) {
                // A type of "playlist" (case-insensitive) gets the M3U icon and any other type
                // gets the Xstream icon; getType() must not return null here.
                ConnectionViewHolder.getMediaImage(connectionHolder).setImageResource(R.drawable.ic_m3u_playlist_svg);
            } else {
                ConnectionViewHolder.getMediaImage(connectionHolder).setImageResource(R.drawable.ic_xstream_playlist_svg);
            }

            // If macKey change the icon
            if (connection.isMacKey()) {
                // A MAC-key connection replaces whichever type icon was just set.
                ConnectionViewHolder.getMediaImage(connectionHolder).setImageResource(R.drawable.ic_login_with_mac);
            }

            // Click / long-click
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Handlers are replaced on every bind, so a recycled card never keeps the
                    // previous row's click target. With no listener a tap does nothing.
                    if (listener != null) {
                        listener.onConnectionClick(connectionHolder, holder.getAbsoluteAdapterPosition());
                    }
                }
            });

            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // The long press is consumed only when a listener handled it. Returning false
                    // without a listener lets the view's default long-click handling proceed.
                    if (listener != null) {
                        listener.onConnectionLongClick(connectionHolder, holder.getAbsoluteAdapterPosition());
                        return true;
                    }
                    return false;
                }
            });
        }
    }

    // --------------------------------------------------------------------
    // ViewHolder creation
    // --------------------------------------------------------------------

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the item view itself; the parent is
        // passed only so the layout params resolve.
        View itemView = inflater.inflate(R.layout.cardview_connections, parent, false);
        return new ConnectionViewHolder(itemView);
    }

    // --------------------------------------------------------------------
    // Interaction interface
    // --------------------------------------------------------------------

    public interface OnConnectionClickListener {
        /**
         * Both callbacks receive the bound holder and the absolute adapter position looked up at
         * the moment of the event.
         */
        void onConnectionClick(ConnectionViewHolder holder, int position);

        void onConnectionLongClick(ConnectionViewHolder holder, int position);
    }

    // --------------------------------------------------------------------
    // ViewHolder
    // --------------------------------------------------------------------

    public class ConnectionViewHolder extends RecyclerView.ViewHolder {

        /**
         * Child views are looked up once per holder, so binding only sets their content and does
         * not search the view tree again.
         */
        public final ImageView mediaImage;
        public final LinearLayout bottomLayout;
        public final TextView nameView;
        public final TextView expireDateView;
        public final TextView urlView;
        public final TextView defaultView;

        public ConnectionViewHolder(View itemView) {
            super(itemView);

            mediaImage = itemView.findViewById(R.id.media_image);
            bottomLayout = itemView.findViewById(R.id.linear_bottom);
            nameView = itemView.findViewById(R.id.text_name);
            expireDateView = itemView.findViewById(R.id.text_expire_date);
            urlView = itemView.findViewById(R.id.text_url);
            defaultView = itemView.findViewById(R.id.txt_default_connection_view);
        }

        /**
         * Static accessors that onBindViewHolder uses to reach each cached view of a holder.
         */
        public static TextView getName(ConnectionViewHolder holder) {
            return holder.nameView;
        }

        public static TextView getUrl(ConnectionViewHolder holder) {
            return holder.urlView;
        }

        public static TextView getExpireDate(ConnectionViewHolder holder) {
            return holder.expireDateView;
        }

        public static TextView getDefaultLabel(ConnectionViewHolder holder) {
            return holder.defaultView;
        }

        public static ImageView getMediaImage(ConnectionViewHolder holder) {
            return holder.mediaImage;
        }


    }
}
