/*
 * Declares a model class that currently has no fields or methods.
 */
package com.briratia.dubusschedule.model;

public class AllInfo {
}
