int appsecurity_loaded = 1; /* stand-in for the app's own native security library: System.loadLibrary("appsecurity") only needs it to load */
