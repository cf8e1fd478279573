/*
 * Gson model describing one account form input and the checks the server wants applied to it. The
 * checks are a length range, a numbers-only flag, quote and space flags, a required flag and up to
 * three regular expression strings. Each value is boxed or a String, so a key absent from the JSON
 * yields null. The one exception is getUseRegExp, which turns its string flag into a non-null
 * Boolean.
 */
package com.zaltanor.androidnative.model.api.accountfields;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;


@SuppressWarnings("unused")
public class FieldDetail {

	@Expose
	@SerializedName("AllowQuotes")
	private Boolean allowQuotes;

	@Expose
	@SerializedName("AllowSpaces")
	private Boolean allowSpaces;

	@Expose
	@SerializedName("Display")
	private String display;

	@Expose
	@SerializedName("Field")
	private String field;

	@Expose
	@SerializedName("MaxLength")
	private Integer maxLength;

	@Expose
	@SerializedName("MinLength")
	private Integer minLength;

	@Expose
	@SerializedName("NumbersOnly")
	private Boolean numbersOnly;

	@Expose
	@SerializedName("Required")
	private Boolean required;

	/**
	 * The server sends this flag as text rather than a JSON boolean, which is why it is kept as a
	 * String and converted in getUseRegExp.
	 */
	@Expose
	@SerializedName("UseRegExp")
	private String useRegExp;

	/**
	 * Three pattern slots ("RegExp", "RegExp1", "RegExp2") are kept as raw strings; nothing here
	 * compiles or combines them.
	 */
	@Expose
	@SerializedName("RegExp")
	private String regExp;

	@Expose
	@SerializedName("RegExp1")
	private String regExp1;

	@Expose
	@SerializedName("RegExp2")
	private String regExp2;

	public String getField() {
		return field;
	}

	public String getDisplay() {
		return display;
	}

	public Integer getMinLength() {
		return minLength;
	}

	public Integer getMaxLength() {
		return maxLength;
	}

	public Boolean getNumbersOnly() {
		return numbersOnly;
	}

	public Boolean getRequired() {
		return required;
	}

	public Boolean getAllowQuotes() {
		return allowQuotes;
	}

	public Boolean getAllowSpaces() {
		return allowSpaces;
	}

	/**
	 * Only "Y" in either case gives true, so "y" gives true while null, "N", "yes" or an empty
	 * value all give false.
	 */
	public Boolean getUseRegExp() {
		return useRegExp != null && useRegExp.equalsIgnoreCase("Y");
	}

	public String getRegExp() {
		return regExp;
	}

	public String getRegExp1() {
		return regExp1;
	}

	public String getRegExp2() {
		return regExp2;
	}
}
