package com.selvimex.core.android.contact.model;

/**
 * The organization a contact belongs to.
 */
public class Organization {
}
