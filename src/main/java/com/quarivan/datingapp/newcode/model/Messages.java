/*
 * Holds one message's fields under the server's names, plus the client-side showtik flag. The
 * types are mixed: from_user_id is an int but to_user_id is a String, and is_read is an int but
 * is_ignored is a String. Comparing sender and recipient ids therefore needs a conversion. All
 * times are kept as unparsed strings.
 */
package com.quarivan.datingapp.newcode.model;

/**
 * One chat or quick-note message; showtik marks the message that shows the read tick.
 */
public class Messages {
    private String id;
    private String text;
    private String time_sent;
    private int is_read;
    private String is_ignored;
    private String createdAt;
    private String updatedAt;
    private String deletedAt;
    private int from_user_id;
    private String to_user_id;
    private String name;
    private String target_user;
    private String image;
    private boolean showtik;

    public void setId(String id) {
        this.id = id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getTime_sent() {
        return time_sent;
    }

    public void setTime_sent(String time_sent) {
        this.time_sent = time_sent;
    }

    /**
     * is_read is an int flag, which is 0 whenever it was never set.
     */
    public int getIs_read() {
        return is_read;
    }

    public void setIs_read(int is_read) {
        this.is_read = is_read;
    }

    public void setIs_ignored(String is_ignored) {
        this.is_ignored = is_ignored;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setDeletedAt(String deletedAt) {
        this.deletedAt = deletedAt;
    }

    /**
     * Defaults to 0 when absent, so a message with no sender compares as having sender id 0.
     */
    public int getFrom_user_id() {
        return from_user_id;
    }

    public void setFrom_user_id(int from_user_id) {
        this.from_user_id = from_user_id;
    }

    public void setTo_user_id(String to_user_id) {
        this.to_user_id = to_user_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTarget_user() {
        return target_user;
    }

    public void setTarget_user(String target_user) {
        this.target_user = target_user;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public boolean isShowtik() {
        return showtik;
    }

    public void setShowtik(boolean showtik) {
        this.showtik = showtik;
    }
}
