package com.ixsalin.iptv.android.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.lang.reflect.Array;

/**
 * Supertype of the content models. It is Parcelable: a model is written into the Parcel as the
 * Gson JSON of all its fields, and each subclass declares its own CREATOR (through
 * {@link #creator(Class)}) that reads it back as that class.
 */
public class BaseModel implements Parcelable {

    /**
     * One shared Gson for all models.
     */
    private static final Gson GSON = new Gson();

    public static final Creator<BaseModel> CREATOR = creator(BaseModel.class);

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // toJson(this) uses the runtime class, so subclass fields are written too. Null fields are
        // left out of the JSON and read back as the field's initial value.
        dest.writeString(GSON.toJson(this));
    }

    /** The CREATOR of a model class that is parcelled as its JSON. */
    public static <T> Creator<T> creator(final Class<T> type) {
        return new Creator<T>() {
            @Override
            public T createFromParcel(Parcel source) {
                // Reads the JSON as the given class, so a subclass read through BaseModel.CREATOR
                // loses its own fields.
                return GSON.fromJson(source.readString(), type);
            }

            @SuppressWarnings("unchecked")
            @Override
            public T[] newArray(int size) {
                // A typed array of the model class, not Object[], so the cast holds for callers.
                return (T[]) Array.newInstance(type, size);
            }
        };
    }
}
