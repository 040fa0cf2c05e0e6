// Open Measurement script slot of the ad code: this build measures nothing.
