package unnamed;

/**
 * Holds the information required for a payment
 */
public class PaymentParams
{
	/**
	 * The identifier that indicates the application starting the payment 
	 */
	String APPLICATION_ID = "Android";
	
	/**
	 * The amount to be charged
	 */
	int AMOUNT;
	
	/**
	 * The ID of the cinema
	 */
	String CINEMA_ID;
	
	/**
	 * A reference linking back to our system
	 */
	String CLIENT_REF;
	/**
	 * Fixed client machine identifier
	 */
	final String CLIENT_MACHINE_ID = "203.0.113.133";
	
	/**
	 * An email to associate with this transaction
	 */
	String CUST_EMAIL;
	
	/**
	 * The name of the customer
	 */
	String CUST_NAME;
	
	/**
	 * A phone number to associate with the transaction
	 */
	String CUST_PHONE;
	
	/**
	 * The payment method
	 */
	String PAYMENT_METHOD;
	
	/**
	 * Url to redirect to once the transaction has been completed
	 */
	String RETURN_URL;
	
	/**
	 * Constructor
	 * @param amount the amount that the payment is for
	 * @param cinemaId the cinema to which the payment is related
	 * @param clientRef the client reference
	 * @param returnUrl the url to redirect to upon completion
	 */
	public PaymentParams(int amount, String cinemaId, String clientRef, String returnUrl)
	{
		// Leaves customer email, name, phone and payment method null. APPLICATION_ID keeps its
		// default.
		this(amount, cinemaId, clientRef, null, null, null, null, returnUrl);
	}
	
	/**
	 * Constructor
	 * @param amount the amount that the payment is for
	 * @param cinemaId the cinema to which the payment is related
	 * @param clientRef the client reference
	 * @param custEmail the customer's email
	 * @param custName the customer's name
	 * @param custPhone the customer's phone number
	 * @param paymentMethod the payment method for the order
	 * @param returnUrl the url to redirect to upon completion
	 */
	public PaymentParams(int amount, String cinemaId, String clientRef, 
									String custEmail, String custName, String custPhone,
									String paymentMethod,
									String returnUrl)
	{
		// APPLICATION_ID is not touched here, so it stays "Android" unless the nine-argument
		// constructor overwrites it.
		this.AMOUNT = amount;
		this.CINEMA_ID = cinemaId;
		this.CLIENT_REF = clientRef;
	
		this.CUST_EMAIL = custEmail;
		this.CUST_NAME = custName;
		this.CUST_PHONE = custPhone;
		
		this.PAYMENT_METHOD = paymentMethod;
	
		this.RETURN_URL = returnUrl;
	}
	
	/**
	 * Constructor
	 * @param amount the amount that the payment is for
	 * @param applicationId the application that originated the payment
	 * @param cinemaId the cinema to which the payment is related
	 * @param clientRef the client reference
	 * @param custEmail the customer's email
	 * @param custName the customer's name
	 * @param custPhone the customer's phone number
	 * @param paymentMethod the payment method for the order
	 * @param returnUrl the url to redirect to upon completion
	 */
	public PaymentParams(int amount, String applicationId, String cinemaId, String clientRef,
									String custEmail, String custName, String custPhone,
									String paymentMethod,
									String returnUrl)
	{
		// APPLICATION_ID is assigned after delegating, which replaces the default. A null here is
		// tolerated because equals and hashCode both handle null.
		this(amount, cinemaId, clientRef, custEmail, custName, custPhone, paymentMethod, returnUrl);
		this.APPLICATION_ID = applicationId;
	}

	/**
	 * Must cover exactly the same fields as equals. The fields are not final, so changing one
	 * after the object is used as a hash key makes it unfindable.
	 */
	@Override
	public int hashCode(){
		final int prime = 31;
		int result = 1;
		result = prime * result + AMOUNT;
		result = prime * result + ((APPLICATION_ID == null) ? 0 : APPLICATION_ID.hashCode());
		result = prime * result + ((CINEMA_ID == null) ? 0 : CINEMA_ID.hashCode());
		// CLIENT_MACHINE_ID is a constant, so this term is identical for every instance and never
		// tells two objects apart.
		result = prime * result + ((CLIENT_MACHINE_ID == null) ? 0 : CLIENT_MACHINE_ID.hashCode());
		result = prime * result + ((CLIENT_REF == null) ? 0 : CLIENT_REF.hashCode());
		result = prime * result + ((CUST_EMAIL == null) ? 0 : CUST_EMAIL.hashCode());
		result = prime * result + ((CUST_NAME == null) ? 0 : CUST_NAME.hashCode());
		result = prime * result + ((CUST_PHONE == null) ? 0 : CUST_PHONE.hashCode());
		result = prime * result + ((PAYMENT_METHOD == null) ? 0 : PAYMENT_METHOD.hashCode());
		result = prime * result + ((RETURN_URL == null) ? 0 : RETURN_URL.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Using instanceof lets a subclass instance compare equal to a PaymentParams with the same
		// field values.
		if (!(obj instanceof PaymentParams))
			return false;
		PaymentParams other = (PaymentParams) obj;
		if (AMOUNT != other.AMOUNT)
			return false;
		if (APPLICATION_ID == null) {
			if (other.APPLICATION_ID != null)
				return false;
		} else if (!APPLICATION_ID.equals(other.APPLICATION_ID))
			return false;
		if (CINEMA_ID == null) {
			if (other.CINEMA_ID != null)
				return false;
		} else if (!CINEMA_ID.equals(other.CINEMA_ID))
			return false;
		if (CLIENT_MACHINE_ID == null) {
			if (other.CLIENT_MACHINE_ID != null)
				return false;
		} else if (!CLIENT_MACHINE_ID.equals(other.CLIENT_MACHINE_ID))
			return false;
		if (CLIENT_REF == null) {
			if (other.CLIENT_REF != null)
				return false;
		} else if (!CLIENT_REF.equals(other.CLIENT_REF))
			return false;
		if (CUST_EMAIL == null) {
			if (other.CUST_EMAIL != null)
				return false;
		} else if (!CUST_EMAIL.equals(other.CUST_EMAIL))
			return false;
		if (CUST_NAME == null) {
			if (other.CUST_NAME != null)
				return false;
		} else if (!CUST_NAME.equals(other.CUST_NAME))
			return false;
		if (CUST_PHONE == null) {
			if (other.CUST_PHONE != null)
				return false;
		} else if (!CUST_PHONE.equals(other.CUST_PHONE))
			return false;
		if (PAYMENT_METHOD == null) {
			if (other.PAYMENT_METHOD != null)
				return false;
		} else if (!PAYMENT_METHOD.equals(other.PAYMENT_METHOD))
			return false;
		if (RETURN_URL == null) {
			if (other.RETURN_URL != null)
				return false;
		} else if (!RETURN_URL.equals(other.RETURN_URL))
			return false;
		return true;
	}
}
