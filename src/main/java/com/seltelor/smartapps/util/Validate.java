/*
 * Checks account form input and returns a message naming the field and problem, or null when the
 * value passes, so callers treat null as success. The first and last name are required only while
 * the shared account details hold no user name.
 */
package com.seltelor.smartapps.util;

import com.seltelor.smartapps.pojo.AccountDtls;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Validate
{
	private AccountDtls accountDtls = AccountDtls.getAccountDtls();

	public String validateUserID(String user_id)
	{

		// The pattern matches empty or all-digit text, and the blank check runs first, so "123" is
		// refused while "a123" passes.
		Pattern pattern = Pattern.compile("[0-9]*");
		Matcher user_idmatcher = user_id != null ? pattern.matcher(user_id) : null;

		if (user_id == null || user_id.trim().length() <= 0)
		{
			return "User ID: The required field is empty.";
		}

		// The matcher is non-null here because a null ID has already returned above.
		if (user_idmatcher.matches())
		{
			return "User ID: Cannot contain all numeric characters.  At least one non-numeric character is required.";
		}

		return null;
	}

	public String validateFirstName(String fname)
	{
		if (accountDtls.getUserName() == null)
		{

			if (fname == null || fname.trim().length() <= 0)
			{
				return "First Name:  The required field is empty.";
			}
		}
		return null;

	}

	public String validateLastName(String lname)
	{

		if (accountDtls.getUserName() == null)
		{
			if (lname == null || lname.trim().length() <= 0)
			{
				return "Last Name:  The required field is empty.";
			}
		}
		return null;

	}

}
