package com.example.strangedust.dao;

/**
 * Reply of registration. Only its arrival counts; nothing in it is read.
 */
public class RegisterBean {
}
