/*
 * Mutable record of one payment: amounts in cents, card and bank fields, wallet and token data,
 * and the status and error codes, all public and set directly by callers. isSuccessful reads only
 * PaymentStatus. hashCode and equals cover the same 25 fields and both leave out MemberId, so two
 * objects that differ only in MemberId are equal and hash alike; a field added to one of the two
 * methods must be added to the other to keep equal objects hashing equally.
 */
package unnamed;

public class PaymentDetails {

	/**
	 * Amounts are whole cents in int fields starting at 0, so an unset amount reads as zero, not
	 * as missing.
	 */
	public int BillingValueCents = 0;
	
	public boolean BillFullOutstandingAmount = false;
	
	/**
	 * String fields start null; equals and hashCode treat null as its own value that matches only
	 * another null.
	 */
	public String MemberId = null;
	public String BankTransactionNumber = null;
	public String BankReference = null;
	public String WalletAccessToken = null;
	public int CardBalance = 0;
	public String CardHash = null;
	
	public String CardType = null;
	public String CardNumber = null;
	public String CardExpiryMonth = null;
	public String CardExpiryYear = null;
	public String CardValidFromMonth = null;
	public String CardValidFromYear = null;
	public String CardIssueNumber = null;
	public String CardCVC = null;
	
	public String PaymentStatus = null;
	public String PaymentSystemId = null;
	public String PaymentToken = null;
	public String PaymentTokenType = null;
	public String PaymentTenderCategory = null;	
	/**
	 * Kept apart from BillingValueCents; both take part in equals and hashCode.
	 */
	public int PaymentValueCents = 0;
	public String PaymentErrorCode = null;
	public String PaymentErrorDescription = null;
	
	public boolean UseAsBookingRef = false;
	public boolean SaveCardToWallet = false;
	
	
	/**
	 * True only for the exact, case-sensitive codes P, VSS and NA; calling equals on the literal
	 * means a null PaymentStatus returns false instead of throwing.
	 */
	public boolean isSuccessful() {
		return "P".equals(PaymentStatus) || "VSS".equals(PaymentStatus) || "NA".equals(PaymentStatus);
	}

	/**
	 * Starts at 1 and folds each field in as result = 31 * result + fieldHash, with int overflow
	 * wrapping silently.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((BankReference == null) ? 0 : BankReference.hashCode());
		result = prime * result + ((BankTransactionNumber == null) ? 0 : BankTransactionNumber.hashCode());
		// Booleans add 1231 for true and 1237 for false, the same values Boolean.hashCode uses.
		result = prime * result + (BillFullOutstandingAmount ? 1231 : 1237);
		// int fields add their own value, e.g. BillingValueCents 500 adds 500 at this step before
		// the later multiplications.
		result = prime * result + BillingValueCents;
		result = prime * result + CardBalance;
		result = prime * result + ((CardCVC == null) ? 0 : CardCVC.hashCode());
		result = prime * result + ((CardExpiryMonth == null) ? 0 : CardExpiryMonth.hashCode());
		result = prime * result + ((CardExpiryYear == null) ? 0 : CardExpiryYear.hashCode());
		result = prime * result + ((CardHash == null) ? 0 : CardHash.hashCode());
		result = prime * result + ((CardIssueNumber == null) ? 0 : CardIssueNumber.hashCode());
		result = prime * result + ((CardNumber == null) ? 0 : CardNumber.hashCode());
		result = prime * result + ((CardType == null) ? 0 : CardType.hashCode());
		result = prime * result + ((CardValidFromMonth == null) ? 0 : CardValidFromMonth.hashCode());
		result = prime * result + ((CardValidFromYear == null) ? 0 : CardValidFromYear.hashCode());
		result = prime * result + ((PaymentErrorCode == null) ? 0 : PaymentErrorCode.hashCode());
		result = prime * result + ((PaymentErrorDescription == null) ? 0 : PaymentErrorDescription.hashCode());
		result = prime * result + ((PaymentToken == null) ? 0 : PaymentToken.hashCode());
		result = prime * result + ((PaymentTokenType == null) ? 0 : PaymentTokenType.hashCode());
		result = prime * result + ((PaymentStatus == null) ? 0 : PaymentStatus.hashCode());
		result = prime * result + ((PaymentSystemId == null) ? 0 : PaymentSystemId.hashCode());
		result = prime * result + ((PaymentTenderCategory == null) ? 0 : PaymentTenderCategory.hashCode());
		result = prime * result + PaymentValueCents;
		result = prime * result + (SaveCardToWallet ? 1231 : 1237);
		result = prime * result + (UseAsBookingRef ? 1231 : 1237);
		result = prime * result + ((WalletAccessToken == null) ? 0 : WalletAccessToken.hashCode());
		return result;
	}

	/**
	 * Compares fields in the same order as hashCode and returns false at the first difference.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		// instanceof rather than getClass, so a subclass instance with the same field values can
		// compare equal.
		if (!(obj instanceof PaymentDetails)) {
			return false;
		}
		PaymentDetails other = (PaymentDetails)obj;
		// Null-safe pattern repeated for every String field: two nulls match, a null and a
		// non-null differ, otherwise String.equals decides.
		if (BankReference == null) {
			if (other.BankReference != null) {
				return false;
			}
		} else if (!BankReference.equals(other.BankReference)) {
			return false;
		}
		if (BankTransactionNumber == null) {
			if (other.BankTransactionNumber != null) {
				return false;
			}
		} else if (!BankTransactionNumber.equals(other.BankTransactionNumber)) {
			return false;
		}
		
		// Primitive fields compare directly with !=.
		if (BillFullOutstandingAmount != other.BillFullOutstandingAmount) {
			return false;
		}
		if (BillingValueCents != other.BillingValueCents) {
			return false;
		}
		if (CardBalance != other.CardBalance) {
			return false;
		}
		if (CardCVC == null) {
			if (other.CardCVC != null) {
				return false;
			}
		} else if (!CardCVC.equals(other.CardCVC)) {
			return false;
		}
		if (CardExpiryMonth == null) {
			if (other.CardExpiryMonth != null) {
				return false;
			}
		} else if (!CardExpiryMonth.equals(other.CardExpiryMonth)) {
			return false;
		}
		if (CardExpiryYear == null) {
			if (other.CardExpiryYear != null) {
				return false;
			}
		} else if (!CardExpiryYear.equals(other.CardExpiryYear)) {
			return false;
		}
		if (CardHash == null) {
			if (other.CardHash != null) {
				return false;
			}
		} else if (!CardHash.equals(other.CardHash)) {
			return false;
		}
		
		if (CardIssueNumber == null) {
			if (other.CardIssueNumber != null) {
				return false;
			}
		} else if (!CardIssueNumber.equals(other.CardIssueNumber)) {
			return false;
		}
		if (CardNumber == null) {
			if (other.CardNumber != null) {
				return false;
			}
		} else if (!CardNumber.equals(other.CardNumber)) {
			return false;
		}
		if (CardType == null) {
			if (other.CardType != null) {
				return false;
			}
		} else if (!CardType.equals(other.CardType)) {
			return false;
		}
		if (CardValidFromMonth == null) {
			if (other.CardValidFromMonth != null) {
				return false;
			}
		} else if (!CardValidFromMonth.equals(other.CardValidFromMonth)) {
			return false;
		}
		if (CardValidFromYear == null) {
			if (other.CardValidFromYear != null) {
				return false;
			}
		} else if (!CardValidFromYear.equals(other.CardValidFromYear)) {
			return false;
		}
		if (PaymentErrorCode == null) {
			if (other.PaymentErrorCode != null) {
				return false;
			}
		} else if (!PaymentErrorCode.equals(other.PaymentErrorCode)) {
			return false;
		}
		if (PaymentErrorDescription == null) {
			if (other.PaymentErrorDescription != null) {
				return false;
			}
		} else if (!PaymentErrorDescription.equals(other.PaymentErrorDescription)) {
			return false;
		}
		if (PaymentToken == null) {
			if (other.PaymentToken != null) {
				return false;
			}
		} else if (!PaymentToken.equals(other.PaymentToken)) {
			return false;
		}
		if (PaymentTokenType == null) {
			if (other.PaymentTokenType != null) {
				return false;
			}
		} else if (!PaymentTokenType.equals(other.PaymentTokenType)) {
			return false;
		}
		if (PaymentStatus == null) {
			if (other.PaymentStatus != null) {
				return false;
			}
		} else if (!PaymentStatus.equals(other.PaymentStatus)) {
			return false;
		}
		if (PaymentSystemId == null) {
			if (other.PaymentSystemId != null) {
				return false;
			}
		} else if (!PaymentSystemId.equals(other.PaymentSystemId)) {
			return false;
		}
		if (PaymentTenderCategory == null) {
			if (other.PaymentTenderCategory != null) {
				return false;
			}
		} else if (!PaymentTenderCategory.equals(other.PaymentTenderCategory)) {
			return false;
		}
		if (PaymentValueCents != other.PaymentValueCents) {
			return false;
		}
		if (SaveCardToWallet != other.SaveCardToWallet) {
			return false;
		}
		if (UseAsBookingRef != other.UseAsBookingRef) {
			return false;
		}
		// Last check; reaching the return below means all 25 compared fields match.
		if (WalletAccessToken == null) {
			if (other.WalletAccessToken != null) {
				return false;
			}
		} else if (!WalletAccessToken.equals(other.WalletAccessToken)) {
			return false;
		}
		return true;
	}
	
}
