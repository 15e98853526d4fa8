/*
 * LifeInfo holds the daily life indices, with one slot for each key in typeKeys. An item's type is
 * its index in typeKeys, and items[type] holds that item. parseFromJson fills the slots from a
 * JSON "info" object whose keys are type keys and whose values are [summary, detail] arrays.
 * loadFromCursor fills them from database rows, toContentValuesList writes one row per filled
 * slot, and the object is parceled as an array of items. Icon ids are found by drawable name,
 * built from the type key through CalendarHelper.
 */
package com.qihoo.weather.bean;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import java.io.Serializable;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.CalendarHelper;

public class LifeInfo implements Serializable, Parcelable {
    public static final long serialVersionUID = 6860401230978143396L;
    /**
     * A null slot means no data for that type.
     */
    public LifeInfoItem[] items = new LifeInfoItem[typeKeys.length];
    /**
     * A type's position here is what gets stored in rows and parcels, so reordering the keys
     * changes the meaning of saved data. It also changes which drawable and string resource a type
     * maps to.
     */
    public static final String[] typeKeys = new String[]{
            "chuanyi",
            "ziwaixian",
            "ganmao",
            "yundong",
            "xiche",
            "xianxing"
    };

    public static class LifeInfoItem implements Serializable, Parcelable {
        public int type;
        public String sum;
        public String detail;

        public LifeInfoItem() {
        }

        public static int typeOf(LifeInfoItem item) {
            return item.type;
        }

        public LifeInfoItem(int type) {
            this(type, "", "");
        }

        public String getSum() {
            return sum;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }

        /**
         * The context is not used; the id comes from the static type-to-string mapping.
         */
        public int getTypeResId(Context c) {
            return getLifeTypeResId(type);
        }

        public void setSum(String sum) {
            this.sum = sum;
        }

        public int getWhiteIconRes(Context context) {
            // Builds the drawable name from the type key. For example, type 1 gives
            // "ic_life_info_ziwaixian_white". type must be 0 to 5, or the array index throws.
            return CalendarHelper.getDrawableId(context, "ic_life_info_" + typeKeys[type] + "_white");
        }

        public boolean isIncomplete() {
            // An item counts as incomplete if either the summary or the detail is null or empty.
            if (TextUtils.isEmpty(sum) || TextUtils.isEmpty(detail)) {
                return true;
            } else {
                return false;
            }
        }


        public LifeInfoItem(int type, String summary,
                            String detail) {
            super();
            this.type = type;
            this.sum = summary;
            this.detail = detail;
        }

        public String getDetail() {
            return detail;
        }

        public int getIconRes(Context context) {
            return CalendarHelper.getDrawableId(context, "ic_life_info_" + typeKeys[type]);
        }

        public void setDetail(String detail) {
            this.detail = detail;
        }

        public int getBigIconRes(Context context) {
            return CalendarHelper.getDrawableId(context, "ic_life_info_big_" + typeKeys[type]);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(type);
            dest.writeString(sum);
            dest.writeString(detail);
        }

        public static final Creator<LifeInfoItem> CREATOR = new Creator<LifeInfoItem>() {
            @Override
            public LifeInfoItem createFromParcel(Parcel source) {
                return new LifeInfoItem(source);
            }

            @Override
            public LifeInfoItem[] newArray(int size) {
                return new LifeInfoItem[size];
            }
        };

        public LifeInfoItem(Parcel source) {
            type = source.readInt();
            sum = source.readString();
            detail = source.readString();
        }

        public static LifeInfoItem parseFromJson(String typeKey, JSONArray jArr) throws JSONException {
            // The key is matched without regard to case, so "GanMao" gives type 2. Element 0
            // becomes the summary and element 1 the detail, and getString throws JSONException if
            // the array has fewer than two entries. An unknown key, or a null or empty array,
            // gives null.
            if (jArr == null || jArr.length() == 0) {
                return null;
            }
            LifeInfoItem ret = new LifeInfoItem();
            for (int i = 0; i < typeKeys.length; i++) {
                if (typeKeys[i].equalsIgnoreCase(typeKey)) {
                    ret.type = i;
                    ret.sum = jArr.getString(0);
                    ret.detail = jArr.getString(1);
                    return ret;
                }
            }

            return null;
        }

        public ContentValues toContentValues() {
            // These column names are the ones loadFromCursor reads back.
            ContentValues values = new ContentValues();
            values.put("life_type", type);
            values.put("life_sum", sum);
            values.put("life_detail", detail);

            return values;
        }

        public void loadFromCursor(Cursor c) {

            int colIdx = c.getColumnIndex("life_type");
            type = c.getInt(colIdx);

            colIdx = c.getColumnIndex("life_sum");
            sum = c.getString(colIdx);

            colIdx = c.getColumnIndex("life_detail");
            detail = c.getString(colIdx);
        }

    }

    public static int getLifeTypeResId(int typeIdx){
        return getLifeTypeTextResId(typeIdx);
    }

    // string resource ids of the life index names, by index into typeKeys
    public static int getLifeTypeTextResId(int typeIdx) {
        int resId = -1;
        switch (typeIdx) {
            case 0:
                resId = 2131624183;
                break;
            case 1:
                resId = 2131624189;
                break;
            case 2:
                resId = 2131624184;
                break;
            case 3:
                resId = 2131624188;
                break;
            case 4:
                resId = 2131624187;
                break;
            case 5:
                resId = 2131624186;
                break;
        }
        return resId;
    }

    public static final Creator<LifeInfo> CREATOR = new Creator<LifeInfo>() {
        @Override
        public LifeInfo createFromParcel(Parcel source) {
            return new LifeInfo(source);
        }

        @Override
        public LifeInfo[] newArray(int size) {
            return new LifeInfo[size];
        }
    };

    public LifeInfo() {

    }

    public LifeInfo(Parcel source) {
        // Each non-null parcelled element fills the slot at its position in the array, and null
        // elements leave that slot empty.
        Parcelable[] parcelableItem = source.readParcelableArray(LifeInfoItem.class
                .getClassLoader());
        if (parcelableItem != null) {
            for (int i = 0; i < parcelableItem.length; i++) {
                if (parcelableItem[i] != null) {
                    items[i] = (LifeInfoItem) parcelableItem[i];
                }

            }
        }
    }

    public static LifeInfo parseFromJson(JSONObject json) throws JSONException, ParseException {
        // Returns null when json is null or has no "info" object. Items whose key is not in
        // typeKeys are dropped. If two keys map to the same type, the one iterated later wins.
        if (json == null) {
            return null;
        }
        JSONObject jLife = json.optJSONObject("info");
        if (jLife == null) {
            return null;
        }
        LifeInfo result = new LifeInfo();
        LifeInfoItem tmpItem = null;
        for (Iterator i = jLife.keys(); i.hasNext(); ) {
            String k = (String) i.next();
            if (jLife.getJSONArray(k) == null) {
                continue;
            }
            tmpItem = LifeInfoItem.parseFromJson(k, jLife.getJSONArray(k));
            if (tmpItem != null) {
                result.items[tmpItem.type] = tmpItem;
            }
        }
        return result;
    }

    public LifeInfoItem getItem(int idx) {
        // An index out of range returns null instead of throwing.
        if (idx >= 0 && idx < items.length) {
            return items[idx];
        }
        return null;
    }

    public void setItem(int idx, LifeInfoItem item) {
        items[idx] = item;
    }

    public List<ContentValues> toContentValuesList() {
        // Empty slots are skipped, so the list can hold fewer than six entries.
        List<ContentValues> list = new ArrayList<ContentValues>();
        for (LifeInfoItem o : items) {
            if (o != null) {
                list.add(o.toContentValues());
            }
        }
        return list;
    }

    public void loadFromCursor(Cursor c) {
        LifeInfoItem tmpItem = null;
        // moveToNext starts from the cursor's current position, so the cursor should sit before
        // its first row. It is left after the last row.
        while (c.moveToNext()) {
            tmpItem = new LifeInfoItem();
            tmpItem.loadFromCursor(c);
            // Rows whose type falls outside the slot range are ignored. A later row of the same
            // type replaces an earlier one.
            if (LifeInfoItem.typeOf(tmpItem) >= 0 && LifeInfoItem.typeOf(tmpItem) < items.length) {
                items[LifeInfoItem.typeOf(tmpItem)] = tmpItem;
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any exception while writing is logged and swallowed, so the parcel may end up
        // incomplete.
        try {
            dest.writeParcelableArray(items, 0);
        } catch (Exception e) {
            Log.e("LifeInfo", "error writeToParcel LifeInfo", e);
        }

    }
}
