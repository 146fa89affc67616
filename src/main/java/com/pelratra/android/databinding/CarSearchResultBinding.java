package com.pelratra.android.databinding;
