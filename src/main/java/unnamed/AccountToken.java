/*
 * Holds one signed-in account's tokens and profile fields and converts them into a QihooAccount,
 * packing the profile strings into a Bundle under fixed keys; toString prints only the qid and the
 * two tokens.
 */
package unnamed;

import android.os.Bundle;

import com.qihoo360.accounts.QihooAccount;

import org.json.JSONObject;

public class AccountToken {
   public String accountId;
   public String avatarUrl;
   public boolean avatarFlag;
   public String nickname;
   public String secureMobile;
   public String loginEmail;
   public String username;
   public String token;
   public String qid;
   public String qToken;
   public JSONObject extraJson;

   public QihooAccount toQihooAccount() {
      Bundle bundle = new Bundle();
      bundle.putString("key_username", this.username);
      bundle.putString("key_loginemail", this.loginEmail);
      bundle.putString("key_secmobile", this.secureMobile);
      bundle.putString("key_nickname", this.nickname);
      bundle.putString("key_avatorurl", this.avatarUrl);
      // The boolean is stored as text: true becomes "1" and false becomes "0".
      bundle.putString("key_avatorflag", this.avatarFlag?"1":"0");
      QihooAccount account = new QihooAccount(this.accountId, this.qid, this.qToken, this.token, false, bundle);
      account.f = this.extraJson;
      return account;
   }

   @Override
   public String toString() {
      // Profile fields are left out, so qid 7, qToken a and token b give: token info={qid=7, q=a,
      // t=b}.
      StringBuilder builder = new StringBuilder();
      builder.append("token info={");
      builder.append("qid=");
      builder.append(this.qid);
      builder.append(", q=");
      builder.append(this.qToken);
      builder.append(", t=");
      builder.append(this.token);
      builder.append("}");
      return builder.toString();
   }
}
