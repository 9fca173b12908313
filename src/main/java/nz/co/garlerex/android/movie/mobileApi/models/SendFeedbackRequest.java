/*
 * Carries a feedback message (subject, body, reply-to address, user session and a map of extra
 * properties) set through setters. equals and hashCode compare all five fields by value, treating
 * null fields as equal only to null.
 */
package nz.co.garlerex.android.movie.mobileApi.models;

import java.util.Map;

public class SendFeedbackRequest {
    private String message;
    /**
     * The map is stored as given, so later changes to it alter both equality and the hash.
     */
    private Map<String, String> properties;
    private String replyToAddress;
    private String subject;
    private String userSessionId;

    public SendFeedbackRequest() {
    }

    public String getUserSessionId() {
        return userSessionId;
    }

    public void setUserSessionId(String userSessionId) {
        this.userSessionId = userSessionId;
    }

    public String getReplyToAddress() {
        return replyToAddress;
    }

    public void setReplyToAddress(String replyToAddress) {
        this.replyToAddress = replyToAddress;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Map<String, String> getProperties() {
        return properties;
    }

    public void setProperties(Map<String, String> properties) {
        this.properties = properties;
    }

    @Override
    public int hashCode() {
        int sessionHash = userSessionId != null ? userSessionId.hashCode() : 0;
        int replyToHash = replyToAddress != null ? replyToAddress.hashCode() : 0;
        int subjectHash = subject != null ? subject.hashCode() : 0;
        int messageHash = message != null ? message.hashCode() : 0;
        int propertiesHash;
        // Each nullable field contributes 0 when null. With every field null the result is ((((0 +
        // 31) * 31) * 31) * 31) * 31 + 0 = 28629151.
        int result = ((((((((sessionHash + 31) * 31) + replyToHash) * 31) + subjectHash) * 31) + messageHash) * 31);
        if (properties != null) {
            propertiesHash = properties.hashCode();
        } else {
            propertiesHash = 0;
        }
        return (result + propertiesHash);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null || !(other instanceof SendFeedbackRequest)) {
            return false;
        }
        SendFeedbackRequest request = (SendFeedbackRequest) other;
        // The four string fields share one null-safe check: two nulls match, a single null does
        // not, and otherwise String.equals decides.
        if (userSessionId != null) {
            if (!userSessionId.equals(request.userSessionId)) {
                return false;
            }
        } else if (request.userSessionId != null) {
            return false;
        }
        if (replyToAddress != null) {
            if (!replyToAddress.equals(request.replyToAddress)) {
                return false;
            }
        } else if (request.replyToAddress != null) {
            return false;
        }
        if (subject != null) {
            if (!subject.equals(request.subject)) {
                return false;
            }
        } else if (request.subject != null) {
            return false;
        }
        if (message != null) {
            if (!message.equals(request.message)) {
                return false;
            }
        } else if (request.message != null) {
            return false;
        }
        // Map.equals compares the entries by value regardless of map type or insertion order.
        // Map.hashCode sums the entry hashes, so it agrees with this.
        if (properties != null) {
            return properties.equals(request.properties);
        }
        return request.properties == null;
    }
}
