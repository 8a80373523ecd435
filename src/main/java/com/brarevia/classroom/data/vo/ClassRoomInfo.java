/*
 * Holds the data of a classroom info reply in private fields that have getters but no setters or
 * constructor. A JSON converter such as Gson fills them by matching field names. The nested
 * JwtToken carries the meeting SDK's id, token and single-sign-on url in the same way.
 */
package com.brarevia.classroom.data.vo;

/** The signed-in student's classroom profile and the meeting SDK's credentials. */
public class ClassRoomInfo {
    private String userName;
    private String stuId;
    private String stuName;
    private JwtToken jwtToken;

    public String getUserName() {
        return userName;
    }

    public String getStuId() {
        return stuId;
    }

    public String getStuName() {
        return stuName;
    }

    public JwtToken getJwtToken() {
        return jwtToken;
    }

    public static class JwtToken {
        private String sdkId;
        private String sdkToken;
        private String ssoUrl;

        public String getSdkId() {
            return sdkId;
        }

        public String getSdkToken() {
            return sdkToken;
        }

        public String getSsoUrl() {
            return ssoUrl;
        }
    }
}
