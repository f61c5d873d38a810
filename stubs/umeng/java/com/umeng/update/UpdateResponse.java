package com.umeng.update;

/**
 * Stand-in for the Umeng update SDK's UpdateResponse (an outside update service): the stand-in
 * agent never has an update to describe.
 */
public class UpdateResponse {
}
