/*
 * Holds two token strings, scToken and ucToken, in final fields. The constructor rejects a null or
 * empty value for either with InvalidParameterException, so every instance holds two non-empty
 * strings.
 */
package unnamed;

import android.text.TextUtils;

import java.security.InvalidParameterException;

public class TokenPair
{
	public final String scToken;
	public final String ucToken;

	public TokenPair(String scToken, String ucToken)
	{
		if (TextUtils.isEmpty(scToken) || TextUtils.isEmpty(ucToken))
			throw new InvalidParameterException("invalid sc or uc");
		this.scToken = scToken;
		this.ucToken = ucToken;
	}
}
