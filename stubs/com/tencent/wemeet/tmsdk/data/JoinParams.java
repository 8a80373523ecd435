/* Stand-in for the Tencent Meeting SDK (see TMSDK): what joinMeeting is given. */
package com.tencent.wemeet.tmsdk.data;

public final class JoinParams {
    private final Builder builder;

    private JoinParams(Builder builder) {
        this.builder = builder;
    }

    @Override
    public String toString() {
        return String.format("code=%s name=%s camera=%s mic=%s speaker=%s", builder.meetingCode,
                builder.userDisplayName, builder.cameraOn, builder.micOn, builder.speakerOn);
    }

    /** Password, invite url and window title are taken and not used by the stand-in. */
    public static final class Builder {
        private final String meetingCode;
        private String userDisplayName;
        private boolean cameraOn;
        private boolean micOn;
        private boolean speakerOn;

        public Builder(String meetingCode) {
            this.meetingCode = meetingCode;
        }

        public Builder setUserDisplayName(String userDisplayName) {
            this.userDisplayName = userDisplayName;
            return this;
        }

        public Builder setPassword(String password) {
            return this;
        }

        public Builder setInviteUrl(String inviteUrl) {
            return this;
        }

        public Builder setMeetingWndTitle(String meetingWndTitle) {
            return this;
        }

        public Builder setCameraOn(boolean cameraOn) {
            this.cameraOn = cameraOn;
            return this;
        }

        public Builder setMicOn(boolean micOn) {
            this.micOn = micOn;
            return this;
        }

        public Builder setSpeakerOn(boolean speakerOn) {
            this.speakerOn = speakerOn;
            return this;
        }

        public JoinParams build() {
            return new JoinParams(this);
        }
    }
}
