package com.galreria.utils;

/**
 * The result of a job on another thread.
 */
public class JobResult {
    public String path;
}
