/*
 * Enumerates action item kinds; ActionGroup filters on SELF and SENDMSG.
 */
package unnamed;

public enum ActionType {
	STANDARD,
	INTENT,
	SELF,
	BROADCAST,
	SENDMSG;
}
