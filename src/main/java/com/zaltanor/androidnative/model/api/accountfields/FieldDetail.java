package com.zaltanor.androidnative.model.api.accountfields;

import unnamed.ApiField;
import unnamed.ApiName;

/**
 * Rules for one form field; every value is boxed or a String and may be null if the API omits it.
 */
@SuppressWarnings("unused")
public class FieldDetail {

	@ApiField
	@ApiName(name = "AllowQuotes")
	private Boolean allowQuotes;

	@ApiField
	@ApiName(name = "AllowSpaces")
	private Boolean allowSpaces;

	@ApiField
	@ApiName(name = "Display")
	private String display;

	@ApiField
	@ApiName(name = "Field")
	private String field;

	@ApiField
	@ApiName(name = "MaxLength")
	private Integer maxLength;

	@ApiField
	@ApiName(name = "MinLength")
	private Integer minLength;

	@ApiField
	@ApiName(name = "NumbersOnly")
	private Boolean numbersOnly;

	@ApiField
	@ApiName(name = "Required")
	private Boolean required;

	/**
	 * Kept as the raw string; getUseRegExp turns it into a Boolean.
	 */
	@ApiField
	@ApiName(name = "UseRegExp")
	private String useRegExp;

	@ApiField
	@ApiName(name = "RegExp")
	private String regExp;

	@ApiField
	@ApiName(name = "RegExp1")
	private String regExp1;

	@ApiField
	@ApiName(name = "RegExp2")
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
	 * True only for "Y" or "y"; null, empty or any other text gives false, so this never returns
	 * null.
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
