package com.newland.pospp.openapi.model.merchant;

parcelable MemberTagInfo;
