/*
 * Email attachment value whose equals and hashCode use the same four fields. The byte array is
 * compared by content, and two nulls count as equal.
 */
package unnamed;

import java.util.Arrays;

public class EmailAttachment
{
  public byte[] AttachmentData = null;
  public String AttachmentType = "";
  public String FileExtension = null;
  public String FileName = null;

  @Override
  public boolean equals(Object object)
  {
    if (this == object)
      return true;
    if (object == null)
      return false;
    // instanceof, unlike a getClass check, lets a subclass instance compare equal to a plain
    // EmailAttachment.
    if (!(object instanceof EmailAttachment))
      return false;
    EmailAttachment other = (EmailAttachment)object;
    if (!Arrays.equals(AttachmentData, other.AttachmentData))
      return false;
    if (AttachmentType == null)
    {
      if (other.AttachmentType != null)
        return false;
    }
    else if (!AttachmentType.equals(other.AttachmentType))
      return false;
    if (FileExtension == null)
    {
      if (other.FileExtension != null)
        return false;
    }
    else if (!FileExtension.equals(other.FileExtension))
      return false;
    if (FileName == null)
    {
      if (other.FileName != null)
        return false;
    }
    else if (!FileName.equals(other.FileName))
      return false;
    return true;
  }

  @Override
  public int hashCode()
  {
    // Arrays.hashCode gives 0 for a null array, and an empty string hashes to 0. A fresh instance
    // therefore hashes to 31 multiplied four times: 923521.
    int result = 31 + Arrays.hashCode(AttachmentData);
    result = 31 * result + (AttachmentType == null ? 0 : AttachmentType.hashCode());
    result = 31 * result + (FileExtension == null ? 0 : FileExtension.hashCode());
    return 31 * result + (FileName == null ? 0 : FileName.hashCode());
  }
}
