package com.valtetix.spicejet.model;

/** A point of the driver's route (the door-to-door list keeps a list of them). */
public class longlatModel {
}
