/*
 * Write-only: description has a setter but no getter, so reading it back needs reflection.
 */
package com.selvimex.core.android.proposition.details.model;

/**
 * Request body of a tip or event report: the reason the user gives.
 */
public class ReportBody {
    private String description;

    public void setDescription(String description) {
        this.description = description;
    }
}
