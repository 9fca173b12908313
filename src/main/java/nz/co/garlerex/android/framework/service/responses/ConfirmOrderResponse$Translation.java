/*
 * Holder pairing a language tag with its text, used by MemberBalance name translations.
 */
package nz.co.garlerex.android.framework.service.responses;

public class ConfirmOrderResponse$Translation {
    private String LanguageTag;
    private String Text;
}
