/*
 * Holds the action name of the feedback broadcast, and the private constructor keeps the class
 * from being instantiated.
 */
package com.example.feedback_client;

/** The feedback client's service: its broadcast hands new replies on as JSON (extra "data"). */
public final class GetFeedBackService {
    public static final String ACTION_FEEDBACK = "com.example.feedback_client.ACTION_FEEDBACK";

    private GetFeedBackService() {
    }
}
