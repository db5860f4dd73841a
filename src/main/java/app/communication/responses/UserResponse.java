/*
 * UserRequest.customResponseSetup fills user but never sets didRegister.
 */
package app.communication.responses;

import app.model.UserAccount;

/**
 * The answer to a user request: the user as the server knows them now.
 */
public class UserResponse extends BaseResponse {

    public UserAccount user;
    public boolean didRegister;
}
