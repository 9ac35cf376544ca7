/*
 * Holds a string constant naming the user medal list API call.
 */
package apiconstants;

public class ApiNames {
   public final static String GET_USER_MEDAL_LIST = "GetUserMedalList";
}
