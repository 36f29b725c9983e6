/*
 * Lists FileBrowser.FileItem entries as rows showing a folder or file icon and the item's name,
 * and sends taps to the OnStorageItemClickListener. The items list is kept by reference, so
 * changes the caller makes to it appear only after the adapter is notified through the usual
 * RecyclerView calls.
 */
package app.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import app.common.FileBrowser;

import com.ixsalin.iptv.android.utils.UtilMethods;
import com.tvonhdbrpurple.app.R;

import java.util.ArrayList;

public class StorageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    public ArrayList<FileBrowser.FileItem> items;
    public LayoutInflater inflater;
    public OnStorageItemClickListener listener;

    public StorageAdapter(Context context, ArrayList<FileBrowser.FileItem> items, OnStorageItemClickListener listener) {

        this.context = context;
        this.items = items;
        this.listener = listener;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @SuppressLint({"CheckResult", "SetTextI18n"})
    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {

        UtilMethods.log("recy1212_", "onBindViewHolder");

        if (holder instanceof StorageViewHolder) {

            StorageViewHolder storageViewHolder = (StorageViewHolder) holder;
            final FileBrowser.FileItem fileItem = items.get(position);

            // Directories get the folder icon and every other item gets the file icon. Both
            // branches set the image, so a recycled holder never keeps the previous row's icon.
            if (fileItem.isDirectory()) {
                StorageViewHolder.getTypeIcon(storageViewHolder).setImageResource(R.drawable.ic_folder_svg);
            } else {
                StorageViewHolder.getTypeIcon(storageViewHolder).setImageResource(R.drawable.ic_file_svg);
            }

            StorageViewHolder.getFolderName(storageViewHolder).setText(fileItem.getName());

            // Reports the position captured at this bind, replacing any handler left on a recycled
            // row; a null listener makes taps do nothing.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(storageViewHolder, position);
                    }
                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = inflater.inflate(R.layout.cardview_storage, parent, false);
        return new StorageViewHolder(view);
    }

    public interface OnStorageItemClickListener {
        void onItemClick(StorageViewHolder holder, int position);
    }

    /**
     * Child views are looked up once per holder; the static getters give onBindViewHolder access
     * to them.
     */
    public class StorageViewHolder extends RecyclerView.ViewHolder {

        public final ImageView typeIcon;
        public final TextView folderName;

        public StorageViewHolder(View itemView) {

            super(itemView);
            typeIcon = itemView.findViewById(R.id.storage_type_image);
            folderName = itemView.findViewById(R.id.folder_name);
        }

        public static ImageView getTypeIcon(StorageViewHolder holder) {
            return holder.typeIcon;
        }

        public static TextView getFolderName(StorageViewHolder viewHolder) {
            return viewHolder.folderName;
        }
    }
}
