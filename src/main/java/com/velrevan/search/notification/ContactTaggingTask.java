package com.velrevan.search.notification;

public class ContactTaggingTask {
}
