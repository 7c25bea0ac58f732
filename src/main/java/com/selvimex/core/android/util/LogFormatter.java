/*
 * Builds a multi-line text summary of a company and its log entry. The result is an empty string
 * when either of them is null.
 */
package com.selvimex.core.android.util;

import com.selvimex.core.android.searchapi.generic.model.company.Company;
import com.selvimex.core.android.searchapi.orm.model.CompanyLogData;
import com.selvimex.core.android.searchapi.wrapper.MissingAPIPropertyException;

public class LogFormatter {
    
    public static final String NEWLINE = System.getProperty("line.separator");

    /**
     * Every part, including the last, is followed by " - ", so whatever is appended next continues
     * on the same line.
     */
    private static StringBuilder appendParts(StringBuilder sb, String... parts) {
        for (String p:parts) {
            sb.append(p);
            sb.append((" - "));
        }
        return sb;
    }
    
    private static StringBuilder appendField(StringBuilder sb, String name, String value) {
        sb.append(name);
        sb.append(": ");
        sb.append(value);
        return sb;
    }
    
    private static StringBuilder appendLineField(StringBuilder sb, String name, String value) {
        sb.append(NEWLINE);
        sb.append(name);
        sb.append(": ");
        sb.append(value);
        return sb;
    }
    
    public static String format(CompanyLogData entry, Company company) {
        if (entry == null || company == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        
        appendField(sb, "CUST", company.getCustomerCode());
        // If the company lacks this property, the stack trace is printed and the PART field is
        // left out, while the rest of the summary is still built.
        try {
            appendField(sb, " PART", company.getSelvimexId());
        } catch (MissingAPIPropertyException e) {
            e.printStackTrace();
        }
        appendLineField(sb, "EDATE", entry.getExtractDate());
        sb.append(NEWLINE);
        
        // The output takes the shape "CUST: c PART: p", a newline, "EDATE: d", another newline,
        // and then "pkg - level - RP: n".
        appendParts(sb,
                entry.getPackageName(),
                entry.getRelevanceLevel()
        );
        
        appendField(sb, "RP", String.valueOf(entry.getBackEndPoints()));
        
        return sb.toString();
    }

}
