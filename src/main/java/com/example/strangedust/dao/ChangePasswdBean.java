package com.example.strangedust.dao;

/**
 * Reply of the forgotten-password request. Only its arrival counts; nothing in it is read.
 */
public class ChangePasswdBean {
}
