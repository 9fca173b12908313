/*
 * Holds one screening as a mutable bean: its cinema, film and session identifiers, its start, end
 * and delivery-end times, its seating and delivery flags, its screen details, its attribute short
 * names and its seat figures. equals compares every field except trailerDuration. Date-times are
 * compared by local date-time, and the attribute array is compared by content. hashCode mixes a
 * smaller set of fields, leaving out trailerDuration, seatsAvailable and soldoutStatus.
 */
package nz.co.garlerex.android.movie.mobileApi.models;

import java.util.Arrays;

import org.joda.time.DateTime;

public class Session {
  private String cinemaId;
  private String filmId;
  private String sessionId;
  private DateTime showtime;
  private DateTime endTime;
  private boolean isAllocatedSeating;
  private boolean allowChildAdmits;
  private String screenName;
  /**
   * Boxed, so it may be null. equals treats two nulls as a match.
   */
  private Integer screenNumber;
  /**
   * The setter stores this array and the getter returns it without copying, so changing its
   * elements after storing changes equals and hashCode results for this object.
   */
  private String[] attributeShortNames;
  private boolean hasDeliverableArea;
  private DateTime deliveryEndTime;
  /**
   * trailerDuration takes no part in equals or hashCode, so two sessions differing only here
   * compare equal.
   */
  private Integer trailerDuration;
  /**
   * seatsAvailable and soldoutStatus are checked by equals but are not mixed into hashCode.
   * Sessions that differ only in these therefore share a hash but are not equal.
   */
  private Integer seatsAvailable;
  private Integer soldoutStatus;

  public String getCinemaId() {
    return this.cinemaId;
  }

  public void setCinemaId(String cinemaId) {
    this.cinemaId = cinemaId;
  }

  public String getFilmId() {
    return this.filmId;
  }

  public void setFilmId(String filmId) {
    this.filmId = filmId;
  }

  public String getSessionId() {
    return this.sessionId;
  }

  public void setSessionId(String sessionId) {
    this.sessionId = sessionId;
  }

  public DateTime getShowtime() {
    return this.showtime;
  }

  public void setShowtime(DateTime showtime) {
    this.showtime = showtime;
  }

  public DateTime getEndTime() {
    return this.endTime;
  }

  public void seEndTime(DateTime endTime) {
    this.endTime = endTime;
  }

  public boolean getIsAllocatedSeating() {
    return this.isAllocatedSeating;
  }

  public void setIsAllocatedSeating(boolean isAllocatedSeating) {
    this.isAllocatedSeating = isAllocatedSeating;
  }

  public boolean getAllowChildAdmits() {
    return this.allowChildAdmits;
  }

  public void setAllowChildAdmits(boolean allowChildAdmits) {
    this.allowChildAdmits = allowChildAdmits;
  }

  public String getScreenName() {
    return this.screenName;
  }

  public void setScreenName(String screenName) {
    this.screenName = screenName;
  }

  public Integer getScreenNumber() {
    return this.screenNumber;
  }

  public void setScreenNumber(Integer screenNumber) {
    this.screenNumber = screenNumber;
  }

  public String[] getAttributeShortNames() {
    return this.attributeShortNames;
  }

  public void setAttributeShortNames(String[] attributeShortNames) {
    this.attributeShortNames = attributeShortNames;
  }

  public boolean getHasDeliverableArea() {
    return this.hasDeliverableArea;
  }

  public void setHasDeliverableArea(boolean hasDeliverableArea) {
    this.hasDeliverableArea = hasDeliverableArea;
  }

  public DateTime getDeliveryEndTime() {
    return this.deliveryEndTime;
  }

  public void setDeliveryEndTime(DateTime deliveryEndTime) {
    this.deliveryEndTime = deliveryEndTime;
  }

  public Integer getTrailerDuration() {
    return this.trailerDuration;
  }

  public void setTrailerDuration(Integer trailerDuration) {
    this.trailerDuration = trailerDuration;
  }

  public Integer getSeatsAvailable() {
    return this.seatsAvailable;
  }

  public void setSeatsAvailable(Integer seatsAvailable) {
    this.seatsAvailable = seatsAvailable;
  }

  public Integer getSoldoutStatus() {
    return this.soldoutStatus;
  }

  public void setSoldoutStatus(Integer soldoutStatus) {
    this.soldoutStatus = soldoutStatus;
  }

  @Override
  public int hashCode() {
    // Uses multiply-by-31-then-add accumulation, where a null field adds 0. For example, with a
    // null cinemaId the result after this step is 31 * 1 + 0 = 31.
    final int prime = 31;
    int result = 1;
    result = (prime * result) + ((this.cinemaId == null) ? 0 : this.cinemaId.hashCode());
    result = (prime * result) + ((this.filmId == null) ? 0 : this.filmId.hashCode());
    result = (prime * result) + ((this.sessionId == null) ? 0 : this.sessionId.hashCode());
    result = (prime * result) + ((this.showtime == null) ? 0 : this.showtime.hashCode());
    result = (prime * result) + ((this.endTime == null) ? 0 : this.endTime.hashCode());
    // Boolean.hashCode gives 1231 for true and 1237 for false, so each flag still shifts the hash
    // even though primitives have no hashCode of their own.
    result = (prime * result) + Boolean.valueOf(this.isAllocatedSeating).hashCode();
    result = (prime * result) + Boolean.valueOf(this.hasDeliverableArea).hashCode();
    result = (prime * result) + Boolean.valueOf(this.allowChildAdmits).hashCode();
    result = (prime * result) + ((this.screenName == null) ? 0 : this.screenName.hashCode());
    result =
        (prime * result) + ((this.screenNumber == null) ? 0 : this.screenNumber.hashCode());
    // Arrays.hashCode hashes by element content and returns 0 for a null array, so no null guard
    // is needed here.
    result = (prime * result) + Arrays.hashCode(this.attributeShortNames);
    result =
        (prime * result) + ((this.deliveryEndTime == null) ? 0 : this.deliveryEndTime.hashCode());
    return result;
  }

  /**
   * The instanceof check lets a subclass instance compare equal to a plain Session when all the
   * checked fields match.
   */
  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    } else if (obj == null) {
      return false;
    } else if (!(obj instanceof Session)) {
      return false;
    }

    Session other = (Session) obj;
    if (this.cinemaId == null) {
      if (other.cinemaId != null) {
        return false;
      }
    } else if (!this.cinemaId.equals(other.cinemaId)) {
      return false;
    }

    if (this.filmId == null) {
      if (other.filmId != null) {
        return false;
      }
    } else if (!this.filmId.equals(other.filmId)) {
      return false;
    }

    if (this.sessionId == null) {
      if (other.sessionId != null) {
        return false;
      }
    } else if (!this.sessionId.equals(other.sessionId)) {
      return false;
    }

    // The explicit other.showtime null check is needed because toLocalDateTime is called on
    // other's value. Without it, a non-null showtime here against a null one there would throw.
    if (this.showtime == null) {
      if (other.showtime != null) {
        return false;
      }
    } else if (other.showtime == null
        || !this.showtime.toLocalDateTime().equals(other.showtime.toLocalDateTime())) {
      return false;
    }

    if (this.endTime == null) {
      if (other.endTime != null) {
        return false;
      }
    } else if (other.endTime == null
        || !this.endTime.toLocalDateTime().equals(other.endTime.toLocalDateTime())) {
      return false;
    }

    // Each flag is compared first. The else-if chain only reaches the screenName check once all
    // three flags match.
    if (this.isAllocatedSeating != other.isAllocatedSeating) {
      return false;
    } else if (this.hasDeliverableArea != other.hasDeliverableArea) {
      return false;
    } else if (this.allowChildAdmits != other.allowChildAdmits) {
      return false;
    } else if (this.screenName == null) {
      if (other.screenName != null) {
        return false;
      }
    } else if (!this.screenName.equals(other.screenName)) {
      return false;
    }

    if (this.screenNumber == null) {
      if (other.screenNumber != null) {
        return false;
      }
    } else if (!this.screenNumber.equals(other.screenNumber)) {
      return false;
    }

    // The null branch is kept separate because Arrays.equals returns true for two null arrays. It
    // would also work without this branch, but this form matches the other field checks.
    if (this.attributeShortNames == null) {
      if (other.attributeShortNames != null) {
        return false;
      }
    } else if (!Arrays.equals(this.attributeShortNames, other.attributeShortNames)) {
      return false;
    }

    // Follows the same null-guarded local date-time comparison as showtime and endTime, so
    // delivery end times in different zones but with the same wall-clock time are equal.
    if (this.deliveryEndTime == null) {
      if (other.deliveryEndTime != null) {
        return false;
      }
    } else if (other.deliveryEndTime == null
        || !this.deliveryEndTime.toLocalDateTime().equals(
            other.deliveryEndTime.toLocalDateTime())) {
      return false;
    }

    if (this.seatsAvailable == null) {
      if (other.seatsAvailable != null) {
        return false;
      }
    } else if (!this.seatsAvailable.equals(other.seatsAvailable)) {
      return false;
    }

    if (this.soldoutStatus == null) {
      if (other.soldoutStatus != null) {
        return false;
      }
    } else if (!this.soldoutStatus.equals(other.soldoutStatus)) {
      return false;
    }

    // This point is reached only when every compared field matched, either as both null or as
    // equal values.
    return true;
  }
}
