// Stand-in for the maker's account SDK class com.qihoo360.accounts.QihooAccount (not available).
package com.qihoo360.accounts;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One signed-in account: a = account name, b = qid (store key), c = Q cookie, d = T cookie,
 * e = profile bundle, f = the user object the server sent.
 */
public class QihooAccount implements Parcelable {
    public String a;
    public String b;
    public String c;
    public String d;
    public boolean g;
    public Bundle e;
    public JSONObject f;

    public QihooAccount(String accountId, String qid, String q, String t, boolean flag, Bundle profile) {
        a = accountId;
        b = qid;
        c = q;
        d = t;
        g = flag;
        e = profile == null ? new Bundle() : profile;
    }

    public QihooAccount(JSONObject json) throws JSONException {
        this(json.getString("account"), json.getString("qid"), json.optString("q"), json.optString("t"),
                json.optBoolean("flag"), new Bundle());
        JSONObject profile = json.optJSONObject("profile");
        if (profile != null) {
            for (java.util.Iterator<String> it = profile.keys(); it.hasNext(); ) {
                String key = it.next();
                e.putString(key, profile.optString(key));
            }
        }
        f = json.optJSONObject("extra");
    }

    /** The account as stored by AccountStore. */
    public JSONObject d() {
        try {
            JSONObject json = new JSONObject();
            json.put("account", a);
            json.put("qid", b);
            json.put("q", c);
            json.put("t", d);
            json.put("flag", g);
            JSONObject profile = new JSONObject();
            for (String key : e.keySet()) {
                profile.put(key, e.getString(key));
            }
            json.put("profile", profile);
            if (f != null) {
                json.put("extra", f);
            }
            return json;
        } catch (JSONException ex) {
            return null;
        }
    }

    public String getUserName() {
        return e.getString("key_username");
    }

    /** The name shown for the account: the user name, else the account name. */
    public String c() {
        String name = getUserName();
        return name == null || name.length() == 0 ? a : name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(d().toString());
    }

    public static final Creator<QihooAccount> CREATOR = new Creator<QihooAccount>() {
        @Override
        public QihooAccount createFromParcel(Parcel in) {
            try {
                return new QihooAccount(new JSONObject(in.readString()));
            } catch (JSONException ex) {
                return null;
            }
        }

        @Override
        public QihooAccount[] newArray(int size) {
            return new QihooAccount[size];
        }
    };
}
