/*
 * Retrofit interface listing the app's HTTP endpoints for users, sessions, questions, answers,
 * tags and badges, each relative to the base URL of whichever Retrofit instance builds it. Every
 * method or property returns a Call that sends nothing until it is executed or enqueued, and a
 * given Call can run only once. Body payloads are serialized by the converter configured on that
 * Retrofit builder, and most requests declare a JSON Content-Type; only login sends form fields.
 * Path values are substituted into the URL templates, so the caller's strings decide which
 * resource and which server action a request targets.
 */
package app.network

import com.zalvivik.leconspourbienecrire.features.authentication.models.json.PwdResetResult
import com.zalvivik.leconspourbienecrire.features.authentication.models.json.Session
import com.zalvivik.leconspourbienecrire.features.authentication.models.json.User
import com.zalvivik.leconspourbienecrire.features.authentication.models.json.UserCreationResult
import com.zalvivik.leconspourbienecrire.features.qa.models.QuestionsList
import com.zalvivik.leconspourbienecrire.features.qa.models.json.ActOnAnswerVotesResult
import com.zalvivik.leconspourbienecrire.features.qa.models.json.ActOnQuestionVotesResult
import com.zalvivik.leconspourbienecrire.features.qa.models.json.AnswerEditionResult
import com.zalvivik.leconspourbienecrire.features.qa.models.json.Badge
import com.zalvivik.leconspourbienecrire.features.qa.models.json.Question
import com.zalvivik.leconspourbienecrire.features.qa.models.json.QuestionCreationResult
import com.zalvivik.leconspourbienecrire.features.qa.models.json.SimpleStatusResult
import com.zalvivik.leconspourbienecrire.features.qa.models.json.Tag
import com.zalvivik.leconspourbienecrire.network.dto.EmailPayload
import com.zalvivik.leconspourbienecrire.network.dto.NewEmailPayload
import com.zalvivik.leconspourbienecrire.network.dto.PostAnswerPayload
import com.zalvivik.leconspourbienecrire.network.dto.PostGoogleLoad
import com.zalvivik.leconspourbienecrire.network.dto.PostQuestionPayload
import com.zalvivik.leconspourbienecrire.network.dto.PostUserPayLoad
import com.zalvivik.leconspourbienecrire.network.dto.PutUserPayLoad
import com.zalvivik.leconspourbienecrire.network.dto.ResetPwdPayLoad
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

import java.util.ArrayList

interface ApiService {

    /** User  */

    @Headers("Content-Type: application/json; charset=utf-8")
    @POST("user")
    fun createUser(@Body postUserPayLoad: PostUserPayLoad): Call<UserCreationResult>

    @get:GET("user")
    val user: Call<User>

    @Headers("Content-Type: application/json; charset=utf-8")
    @POST("google")
    fun loginWithGoogle(@Body postGoogleLoad: PostGoogleLoad): Call<UserCreationResult>

    /**
     * Body-only request to a fixed path; the address to reset travels in the payload.
     */
    @Headers("Content-Type: application/json; charset=utf-8")
    @PUT("user/password_forgotten")
    fun requestPasswordReset(@Body emailPayload: EmailPayload): Call<SimpleStatusResult>

    @Headers("Content-Type: application/json; charset=utf-8")
    @PUT("user/edit")
    fun editUser(@Body editionUser: PutUserPayLoad): Call<UserCreationResult>

    /**
     * The value becomes the last path segment, so actOnUser("x") sends PUT user/x; a value such as
     * "edit" reaches the same URL that editUser uses.
     */
    @Headers("Content-Type: application/json; charset=utf-8")
    @PUT("user/{act_on_user}")
    fun actOnUser(@Path("act_on_user") actOnUser: String): Call<SimpleStatusResult>

    /**
     * Fixed path; the new address comes from the payload, not the URL.
     */
    @Headers("Content-Type: application/json; charset=utf-8")
    @PUT("user/set_new_email")
    fun changeEmail(@Body newEmailPayload: NewEmailPayload): Call<SimpleStatusResult>

    /**
     * Unlike requestPasswordReset above, its reply is parsed as PwdResetResult rather than a
     * simple status.
     */
    @Headers("Content-Type: application/json; charset=utf-8")
    @PUT("user/reset_password")
    fun resetPassword(@Body resetPwdPayLoad: ResetPwdPayLoad): Call<PwdResetResult>


    /** Session  */
    @get:GET("session")
    val sessionStatus: Call<SimpleStatusResult>

    /**
     * Form-encoded, so the body is sent as email=...&pwd=... and no JSON header applies.
     */
    @FormUrlEncoded
    @POST("session")
    fun login(
        @Field("email") email: String,
        @Field("pwd") password: String
    ): Call<Session>

    /** Questions  */
    @Headers("Content-Type: application/json; charset=utf-8")
    @POST("question")
    fun postQuestion(@Body askQuestion: PostQuestionPayload): Call<QuestionCreationResult>

    /**
     * questionId is nullable, but Retrofit rejects a null path value with IllegalArgumentException
     * when the call is created.
     */
    @Headers("Content-Type: application/json; charset=utf-8")
    @PUT("question/{question_id}")
    fun editQuestion(
        @Path("question_id") questionId: String?,
        @Body postQuestion: PostQuestionPayload
    ): Call<QuestionCreationResult>

    /**
     * All three values fill path segments: getQuestions("f", 20, 10) requests questions/f/20/10,
     * with offset and limit given as counts.
     */
    @GET("questions/{filter}/{offset}/{limit}")
    fun getQuestions(
        @Path("filter") filter: String,
        @Path("offset") offset: Int,
        @Path("limit") limit: Int
    ): Call<QuestionsList>

    /**
     * Fetches the tag list as an ArrayList through the same getter-property pattern as user.
     */
    @get:GET("tags/without_questions_list")
    val tags: Call<ArrayList<Tag>>

    /**
     * GET on the same question/{question_id} path that editQuestion uses with PUT.
     */
    @GET("question/{question_id}")
    fun getQuestion(@Path("question_id") questionID: String): Call<Question>

    /**
     * Shares its URL template with actOnQuestion below; the two differ only in how the reply is
     * parsed, and the action string alone selects the server behavior.
     */
    @Headers("Content-Type: application/json; charset=utf-8")
    @PUT("question/{question_id}/{action}")
    fun voteOnQuestion(
        @Path("question_id") questionID: String,
        @Path("action") vote: String
    ): Call<ActOnQuestionVotesResult>

    /**
     * Same PUT template as voteOnQuestion, but the reply is read as a plain status result.
     */
    @Headers("Content-Type: application/json; charset=utf-8")
    @PUT("question/{question_id}/{action}")
    fun actOnQuestion(
        @Path("question_id") questionID: String,
        @Path("action") followUnfollow: String
    ): Call<SimpleStatusResult>

    /** Answers  */
    @Headers("Content-Type: application/json; charset=utf-8")
    @POST("answer/{question_id}")
    fun postAnswer(
        @Path("question_id") questionID: String,
        @Body postAnswerPayload: PostAnswerPayload
    ): Call<SimpleStatusResult>

    /**
     * A null answerID is rejected by Retrofit before anything is sent, like any null path value.
     */
    @Headers("Content-Type: application/json; charset=utf-8")
    @PUT("answer/{question_id}/{answer_id}/{action}")
    fun voteOnAnswer(
        @Path("question_id") questionID: String,
        @Path("answer_id") answerID: Int?,
        @Path("action") vote: String
    ): Call<ActOnAnswerVotesResult>

    /**
     * Fixed last segment; each call flips the validated state on the server instead of setting a
     * value.
     */
    @Headers("Content-Type: application/json; charset=utf-8")
    @PUT("answer/{question_id}/{answer_id}/toggle_validated")
    fun toggleAnswerValidated(
        @Path("question_id") questionID: String,
        @Path("answer_id") answerID: Int?
    ): Call<SimpleStatusResult>

    /**
     * Also a toggle, so two successive calls are meant to return the flag to where it started.
     */
    @Headers("Content-Type: application/json; charset=utf-8")
    @PUT("answer/{question_id}/{answer_id}/toggle_flag")
    fun toggleAnswerFlag(
        @Path("question_id") questionID: String,
        @Path("answer_id") answerID: Int?
    ): Call<SimpleStatusResult>

    /**
     * DELETE with a JSON Content-Type header but no body.
     */
    @DELETE("question/{question_id}")
    @Headers("Content-Type: application/json; charset=utf-8")
    fun deleteQuestion(@Path("question_id") questionID: String): Call<SimpleStatusResult>


    /**
     * Uses the same path as voteOnAnswer without the action segment, removing the answer itself.
     */
    @DELETE("answer/{question_id}/{answer_id}")
    @Headers("Content-Type: application/json; charset=utf-8")
    fun deleteAnswer(
        @Path("question_id") questionID: String,
        @Path("answer_id") answerID: Int?
    ): Call<SimpleStatusResult>

    /** Badges  */
    @get:GET("badges")
    val badges: Call<ArrayList<Badge>>

    /**
     * Same payload type as postAnswer, but it also needs the answer id and returns an
     * AnswerEditionResult.
     */
    @Headers("Content-Type: application/json; charset=utf-8")
    @PUT("answer/{question_id}/{answer_id}/edit")
    fun editAnswer(
        @Path("question_id") questionID: String,
        @Path("answer_id") answerID: Int?,
        @Body postAnswerPayload: PostAnswerPayload
    ): Call<AnswerEditionResult>
}
